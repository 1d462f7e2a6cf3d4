#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the aar dependencies that Maven copied to target/aars,
# puts their classes into target/classes, and has aapt make the R classes and the resource package
# (target/app.ap_, with the assets) that Robolectric loads.
set -euo pipefail
gen=target/generated-sources/r
rm -rf target/aar "$gen"
mkdir -p target/classes "$gen"
res=()
packages=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ]; then
        # aapt 1 reads no <id name="…"/>, which aapt2 writes: spell it the old way.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay --custom-package app.ndt.com.thuocloban \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
    -J "$gen" -F target/app.ap_
