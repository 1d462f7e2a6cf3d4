/*
 * Turns the horizontal scroll offset of a ruler strip into a centimetre reading and shows the
 * matching database entry for the 42.9 cm ruler. bindView loads every "RULAR42_9" row into arrItem
 * and registers two listeners that share the scrollX state. Typing a number in the edit field
 * scrolls the strip, and that scroll fires the scroll listener. The listener then updates the
 * reading, the four neighbouring tick labels and the edit field itself, and colours part of the
 * entry text chosen by getNumber.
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

public class FragmentRular42_9 extends Fragment {
    private static final String TAG = "FragmentRular42_9";
    /**
     * Length in cm of one repeating cycle of entries; getNumber folds any reading into the range 0
     * to SIZE with this value.
     */
    private static final float SIZE = 42.9f;
    private HorizontalScrollView horizontalScrollView;
    private ImageView imvAdd;
    private LayoutInflater layoutInflater;
    private LinearLayout llAdd, llRular, llRularItem;
    private TextView tvNumber1, tvNumber2, tvNumber3;
    private TextView tvNumber4, tvNumberCenter;
    private EditText edtNumber;
    /**
     * widthItem starts at 0, which marks it as not yet computed; the scroll listener fills it in
     * on the first event that finds it still 0.
     */
    private float cmRular = 0, widthItem = 0;
    private int heightRular;
    private int widthRular;
    private boolean isAdd = false;
    private TextView tvDistance;
    private TextView tvContent;
    private String content = "";
    private MyDatabase myDatabase;
    private float scrolled = 0;
    private float search = 0;
    private ArrayList<Item> arrItem = new ArrayList<>();
    private Spannable wordtoSpan;
    /**
     * Screen density in dpi, read once in initView; both the scroll-to-cm conversion and its
     * inverse divide or multiply by it.
     */
    private int resolution;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rular_42_9, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // bindView must run after this inflater lookup and before the density is read, yet the
        // listeners only use resolution when the user interacts, so it is set by then.
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bindView(view);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        resolution = metrics.densityDpi;
        Log.e(TAG, "densityDpi : " + metrics.densityDpi);
        Log.e(TAG, "width X: " + horizontalScrollView.getWidth());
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
        // The table name selects this ruler's rows, and their order matters because getNumber
        // returns the first row in the list that matches.
        arrItem.addAll(myDatabase.getData("RULAR42_9"));
        tvDistance = view.findViewById(R.id.tv_distance);
        tvContent = view.findViewById(R.id.tv_content);
        // The query must return at least one row, because get(0) is read here before any scroll
        // happens.
        content = arrItem.get(0).getContent();
        llRularItem = view.findViewById(R.id.ll_rular_item);
        llRular = view.findViewById(R.id.ll_rular);
        horizontalScrollView = view.findViewById(R.id.sl_test);
        // Before layout this is normally 0, so the lazy computation in onScrollChanged still runs
        // on the first scroll.
        widthItem = llRularItem.getWidth();
        edtNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("str", edtNumber.getText().toString());
                closeKeyboard();
                String str = edtNumber.getText().toString();
                // Text that does not parse, such as an empty field, leaves the scroll position
                // unchanged but still consumes the action.
                try {
                    search = Float.parseFloat(str);
                } catch (NumberFormatException e) {
                    return true;
                }
                // Inverse of the scroll-to-cm formula in onScrollChanged: pixels = cm * densityDpi
                // / 1.4300001. For example, 10 cm at 480 dpi scrolls to about 3356 px.
                search = search * resolution / 1.4300001f;
                // Setting scrollX fires onScrollChanged, which rewrites edtNumber with the rounded
                // reading, so the field ends up showing the normalised value.
                horizontalScrollView.setScrollX((int) search);
                return true;
            }
        });

        // Runs on every scroll change, whether it comes from the user or from setScrollX in the
        // editor action.
        horizontalScrollView.getViewTreeObserver().
                addOnScrollChangedListener(
                        new ViewTreeObserver.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged() {
                                if (widthItem == 0) {
                                    widthRular = llRularItem.getWidth();
                                    widthItem = (SIZE * widthRular / 30 / resolution);
                                }
                                heightRular = llRularItem.getHeight();
                                // cmRular is based on 96 px per inch and not on the device
                                // density, so it differs from the displayed reading; only the
                                // isAdd toggle below uses it.
                                cmRular = (float) (horizontalScrollView.getScrollX() * 2.54 / 96f);
                                if (cmRular % 1000 < 2 && !isAdd) {
                                    Log.e(TAG, "add");
                                    isAdd = true;
                                } else if (cmRular % 1000 > 20 && isAdd) {
                                    isAdd = false;
                                }
                                // Reading in cm is scrollX * 1.4300001 / densityDpi. For example,
                                // 1000 px at 480 dpi gives 2.979, shown as "2.98", and the tick
                                // labels become 0.98, 1.98, 3.98 and 4.98.
                                scrolled = horizontalScrollView.getScrollX() * 1.4300001f / resolution;
                                String scroll = String.format("%.02f", scrolled);
                                String scroll1 = String.format("%.02f", scrolled - 2);
                                String scroll2 = String.format("%.02f", scrolled - 1);
                                String scroll3 = String.format("%.02f", scrolled + 1);
                                String scroll4 = String.format("%.02f", scrolled + 2);
                                // String.format uses the default locale, which can print a comma
                                // as the decimal mark, so it is swapped for a dot; otherwise
                                // Float.parseFloat in getNumber and later edits would fail.
                                String value = scroll.replace(",", ".");
                                String value1 = scroll1.replace(",", ".");
                                String value2 = scroll2.replace(",", ".");
                                String value3 = scroll3.replace(",", ".");
                                String value4 = scroll4.replace(",", ".");
                                tvDistance.setText(value + "cm");
                                // A result of -1 means no entry is within 0.4 cm, and in that case
                                // the previous content stays on screen.
                                int position = getNumber(value);
                                if (position != -1) {
                                    content = arrItem.get(position).getContent();
                                    // The colour span runs from one character past "cung" up to
                                    // the first "(", so the entry text is expected to contain both
                                    // in that order.
                                    int indexCung = content.indexOf("cung");
                                    int indexOpen = content.indexOf("(");
                                    wordtoSpan = new SpannableString(content);
                                    if (checkColor(content) == 1) {
                                        wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED),
                                                indexCung + "cung".length() + 1,
                                                indexOpen,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK),
                                                indexCung + "cung".length() + 1,
                                                indexOpen,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    tvContent.setText(wordtoSpan);
                                }
                                // Near the start of the strip, scrolled - 2 or scrolled - 1 is
                                // negative, so those labels are blanked rather than showing values
                                // such as "-2.00".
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
                                // Keeps the edit field matching the current position, so the next
                                // editor action starts from the shown reading.
                                edtNumber.setText(value);
                            }
                        }
                ); // end getViewTreeObserver
    } // end bindView

    /**
     * Hides the soft keyboard through the focused view's window token; when nothing has focus it
     * does nothing.
     */
    public void closeKeyboard() {
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Maps a reading string to an index in arrItem by its position inside the current SIZE cycle,
     * or returns -1 when no entry width is within 0.4 cm.
     */
    public int getNumber(String str) {
        float distance = Float.parseFloat(str);
        // Folds the reading into one cycle; for example, 50.00 % 42.9 gives 7.1.
        float width = distance % SIZE;
        for (int i = 0; i < arrItem.size(); i++) {
            if (Math.abs(arrItem.get(i).getWidth() - width) <= 0.4f) {
                // When the nearest row's width lies just above the folded value, the reading has
                // not yet reached that row, so the previous index is used. For example, width 7.3
                // against 7.1 returns i - 1, or 0 when i is 0.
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
     * Returns 1 when the text contains "TỐT", which makes the span red; any other text returns 2
     * and is spanned black.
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
