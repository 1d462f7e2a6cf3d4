/*
 * Maps the horizontal scroll of a ruler strip to a centimetre reading and shows the matching
 * database entry for the 52.2 cm ruler. bindView loads every "RULAR52_2" row and registers an
 * editor action that scrolls the strip to a typed value. It also registers a scroll listener that
 * turns scrollX back into a reading, updates the centre and neighbouring labels and the edit
 * field, and colours two parts of the entry text chosen by getNumber. The conversion factor 1.74
 * appears in both directions, so the two listeners stay inverse to each other.
 */
package app.ndt.com.thuocloban.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ndt.com.thuocloban.R;
import app.ndt.com.thuocloban.database.MyDatabase;
import app.ndt.com.thuocloban.model.Item;

import java.util.ArrayList;

public class FragmentRular52_2 extends Fragment {
    private static final String TAG = "FragmentRular52_2";
    /**
     * Length in cm of one repeating cycle of entries; getNumber reduces readings modulo this
     * value.
     */
    private static final float SIZE = 52.2f;
    private HorizontalScrollView horizontalScrollView;
    private ImageView imvAdd;
    private LinearLayout llAdd, llRular, llRularItem;
    private TextView tvNumber1, tvNumber2, tvNumber3;
    private TextView tvNumber4, tvNumberCenter;
    private EditText edtNumber, edtSearch;
    private float cmRular = 0;
    private int heightRular;
    private int widthRular;
    private boolean isAdd = false;
    private TextView tvDistance;
    private TextView tvContent;
    private String content = "";
    private MyDatabase myDatabase;
    private ArrayList<Item> arrItem = new ArrayList<>();
    private float scrolled = 0;
    private float search = 0;
    private Spannable wordtoSpan;
    /**
     * densityDpi captured in initView after bindView; both conversions read it, and they only run
     * once the user scrolls or types.
     */
    private int resolution;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rular_52_2, container, false);
        initView(view);
        Log.e(TAG, "oncreate !");
        return view;
    }

    private void initView(View view) {
        bindView(view);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        resolution = metrics.densityDpi;
    }

    private void bindView(View view) {
        tvNumber1 = view.findViewById(R.id.tv_number1);
        tvNumber2 = view.findViewById(R.id.tv_number2);
        tvNumber3 = view.findViewById(R.id.tv_number3);
        tvNumber4 = view.findViewById(R.id.tv_number4);
        tvNumberCenter = view.findViewById(R.id.tv_number_center);
        edtNumber = view.findViewById(R.id.ed_number);
        myDatabase = new MyDatabase(getContext());
        arrItem.clear();
        // Row order matters, since getNumber returns the first row whose width lies within 0.4 cm
        // of the folded reading.
        arrItem.addAll(myDatabase.getData("RULAR52_2"));
        tvDistance = view.findViewById(R.id.tv_distance);
        tvContent = view.findViewById(R.id.tv_content);
        // Needs at least one row, because get(0) is read before any scroll event.
        content = arrItem.get(0).getContent();
        llRularItem = view.findViewById(R.id.ll_rular_item);
        llRular = view.findViewById(R.id.ll_rular);
        horizontalScrollView = view.findViewById(R.id.sl_test);
        edtNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("str", edtNumber.getText().toString());
                closeKeyboard();
                String str = edtNumber.getText().toString();
                try {
                    // Unparseable input leaves the scroll position unchanged and still consumes
                    // the editor action.
                    search = Float.parseFloat(str);
                } catch (NumberFormatException e) {
                    return true;
                }
                // Inverse of the display formula: pixels = cm * densityDpi / 1.74. For example, 10
                // cm at 480 dpi scrolls to about 2758 px.
                search = search * resolution / 1.74f;
                // This fires onScrollChanged, which rewrites edtNumber with the rounded reading.
                horizontalScrollView.setScrollX((int) search);
                return true;
            }
        });

        // Called for every scroll change of the strip, including ones triggered by setScrollX
        // above.
        horizontalScrollView.getViewTreeObserver().
                addOnScrollChangedListener(
                        new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                heightRular = llRularItem.getHeight();
                                cmRular = (float) (horizontalScrollView.getScrollX() * 2.54 / 96f);
                                // Reading in cm is scrollX * 1.74 / densityDpi. For example, 960
                                // px at 480 dpi gives 3.48, with tick labels 1.48, 2.48, 4.48 and
                                // 5.48.
                                scrolled = horizontalScrollView.getScrollX() * 1.74f / resolution;
                                Log.e(TAG, "cmRular : " + scrolled);
                                String scroll = String.format("%.02f", scrolled);
                                String scroll1 = String.format("%.02f", scrolled - 2);
                                String scroll2 = String.format("%.02f", scrolled - 1);
                                String scroll3 = String.format("%.02f", scrolled + 1);
                                String scroll4 = String.format("%.02f", scrolled + 2);
                                // The decimal comma that some default locales produce is replaced
                                // with a dot so Float.parseFloat accepts the string here and in
                                // getNumber.
                                String value = scroll.replace(",", ".");
                                String value1 = scroll1.replace(",", ".");
                                String value2 = scroll2.replace(",", ".");
                                String value3 = scroll3.replace(",", ".");
                                String value4 = scroll4.replace(",", ".");
                                Log.e(TAG, "value : " + Float.parseFloat(value));

                                tvDistance.setText(value + "cm");
                                // A result of -1 means no entry matches, and tvContent then keeps
                                // showing its previous text.
                                int position = getNumber(value);
                                if (position != -1) {
                                    content = arrItem.get(position).getContent();
                                    // There are two colour ranges: from index 10 up to two
                                    // characters before "nằm", and from just after "khoảng" up to
                                    // the first "(". The content must place these markers so that
                                    // each start comes before its end.
                                    int indexNam = content.indexOf("nằm");
                                    int indexKhoang = content.indexOf("khoảng");
                                    int indexOpen = content.indexOf("(");
                                    wordtoSpan = new SpannableString(content);
                                    if (checkColor(content) == 1) {
                                        wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED),
                                                10,
                                                indexNam - 1,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED),
                                                indexKhoang + "khoảng".length(),
                                                indexOpen,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK),
                                                10,
                                                indexNam - 1,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK),
                                                indexKhoang + "khoảng".length(),
                                                indexOpen,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    tvContent.setText(wordtoSpan);
                                }
                                // Labels below zero near the start of the strip are blanked
                                // instead of showing negative readings.
                                if (value1.contains("-")) {
                                    tvNumber1.setText("");
                                } else {
                                    tvNumber1.setText(value1);
                                }
                                if (value2.contains("-")) {
                                    tvNumber2.setText("");
                                } else {
                                    tvNumber2.setText(value2);
                                }
                                tvNumberCenter.setText(value);
                                tvNumber3.setText(value3);
                                tvNumber4.setText(value4);
                                // Mirrors the current reading into the edit field, so a later
                                // editor action starts from it.
                                edtNumber.setText(value);
                            }
                        }); // end getViewTreeObserver
    } // end bindView

    /**
     * Hides the soft keyboard for the focused view; it does nothing if no view has focus.
     */
    public void closeKeyboard() {
        View view =  this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)  this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns the arrItem index for a reading, using its offset within a SIZE cycle, or -1 when no
     * width is within 0.4 cm.
     */
    public int getNumber(String str) {
        float distance = Float.parseFloat(str);
        // For example, 60.00 % 52.2 gives about 7.8, which is then compared with each row's width.
        float width = distance % SIZE;
        for (int i = 0; i < arrItem.size(); i++) {
            if (Math.abs(arrItem.get(i).getWidth() - width) <= 0.4f) {
                // A matching width above the folded value means the reading has not yet reached
                // that row, so the previous index is returned. For example, width 8.0 against 7.8
                // gives i - 1, and the first row gives 0.
                if (arrItem.get(i).getWidth() > width) {
                    if (i == 0) {
                        return 0;
                    }
                    return i - 1;
                } else {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns 1 for text containing "TỐT", which selects red spans; otherwise it returns 2, which
     * selects black.
     */
    public int checkColor(String str) {
        if (str.contains("TỐT")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
