/*
 * Shows a horizontally scrolling ruler that repeats every 38.8 cm and describes the segment under
 * the current position. Rows loaded from the database in bindView supply each segment's width and
 * text. On every scroll change, the listener converts the scroll offset to centimeters, fills the
 * center label and its neighbor labels, and uses getNumber to find the matching row and show its
 * colored text. Entering a number in the edit field and confirming scrolls to that centimeter,
 * which then flows back through the same scroll listener.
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

/**
 * Ruler screen with a 38.8 cm cycle
 */

public class FragmentRular38_8 extends Fragment {

    private TextView tvNumber1;
    private TextView tvNumber2;
    private TextView tvNumber3;
    private TextView tvNumber4;
    private TextView tvNumberCenter;
    private static final String TAG = "FragmentRular38_8";
    private EditText edtNumber;
    /**
     * Scroll offset converted at a fixed 96 px per inch; it only drives the isAdd toggle and is
     * separate from the density-based value in scrolled.
     */
    private float cmRular = 0;
    private boolean isAdd = false;
    private ImageView imvAdd;
    private LinearLayout llAdd;
    private LayoutInflater layoutInflater;
    private TextView tvDistance;
    private TextView tvContent;
    private String content = "";
    /**
     * Current position in cm, recomputed from the scroll offset and the screen density on each
     * scroll change.
     */
    private float scrolled = 0;
    /**
     * Holds the typed cm value first, then the same value converted to a pixel scroll offset.
     */
    private float search = 0;
    private MyDatabase myDatabase;
    /**
     * Ruler rows in database order; getNumber returns indexes into this list and the shown text
     * comes from it.
     */
    private ArrayList<Item> arrItem = new ArrayList<>();
    /**
     * Length in cm after which the ruler pattern repeats; getNumber reduces positions modulo this.
     */
    private static final float SIZE = 38.8f;
    private int widthRular;
    private LinearLayout llRular;
    private LinearLayout llRularItem;
    private int heightRular;
    private HorizontalScrollView horizontalScrollView;
    private Spannable wordtoSpan;
    /**
     * Screen density in dots per inch, shared by the cm-to-pixel and pixel-to-cm conversions.
     */
    private int resolution;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rular_38_8, container, false);
        initView(rootView);
        return rootView;
    }


    /**
     * bind views and read the screen density
     */
    private void initView(View rootView) {
        layoutInflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        bindView(rootView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        resolution = metrics.densityDpi; // get the resolution of the screen, e.g. 240 160

        Log.e(TAG, "densityDpi : " + metrics.densityDpi);
        Log.e(TAG, "width X: " + horizontalScrollView.getWidth());
    }

    /**
     * bind all views to use later
     */
    private void bindView(View rootView) {
        tvNumber1 = rootView.findViewById(R.id.tv_number1);
        tvNumber2 = rootView.findViewById(R.id.tv_number2);
        tvNumber3 = rootView.findViewById(R.id.tv_number3);
        tvNumber4 = rootView.findViewById(R.id.tv_number4);
        tvNumberCenter = rootView.findViewById(R.id.tv_number_center);
        edtNumber = rootView.findViewById(R.id.ed_number);

        // Loads the rows stored under RULAR38_8, clearing first so that creating the view again
        // does not duplicate them.
        myDatabase = new MyDatabase(getContext());
        arrItem.clear();
        arrItem.addAll(myDatabase.getData("RULAR38_8"));
        tvDistance = rootView.findViewById(R.id.tv_distance);
        tvContent = rootView.findViewById(R.id.tv_content);

        // The initial text comes from the first row, so the query has to return at least one row.
        content = arrItem.get(0).getContent();

        llRularItem = rootView.findViewById(R.id.ll_rular_item);
        llRular = rootView.findViewById(R.id.ll_rular);
        horizontalScrollView = rootView.findViewById(R.id.sl_test);

        edtNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("str", edtNumber.getText().toString());
                closeKeyboard();
                String str = edtNumber.getText().toString();
                // Non-numeric input leaves the scroll where it is, and returning true still
                // consumes the editor action.
                try {
                    search = Float.parseFloat(str);
                } catch (NumberFormatException e) {
                    return true;
                }
                // This is the inverse of the conversion in the scroll listener: at 160 dpi, 10 cm
                // becomes 10 × 160 / 1.2933333 ≈ 1237 px.
                search = search * resolution / 1.2933333F; // convert cm

                horizontalScrollView.setScrollX((int) search);

                return true;
            }
        });

        ViewTreeObserver vto = horizontalScrollView.getViewTreeObserver();
        vto.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                heightRular = llRularItem.getHeight();
                cmRular = (float) (horizontalScrollView.getScrollX() * 2.54 / 96);
                // isAdd is set once when the 96 dpi value comes within 2 of a multiple of 1000 and
                // is cleared only after it passes 20, so the log line fires once per crossing.
                if (cmRular % 1000 < 2 && !isAdd) {
                    Log.e(TAG, "add");
                    isAdd = true;
                } else if (cmRular % 1000 > 20 && isAdd) {
                    isAdd = false;
                }


                // Inverse of the conversion in the editor listener. With 160 dpi, 1237 px reads as
                // about 10.00 cm.
                scrolled = horizontalScrollView.getScrollX() * 1.2933333f / resolution; // convert cm
                // The labels show the position and the positions 1 and 2 cm on either side, each
                // to two decimals.
                String strOne = String.format("%.02f", scrolled);//now 1,1
                String strTwo = String.format("%.02f", scrolled - 2);//now -0,9
                String strThree = String.format("%.02f", scrolled - 1);//now 0,1
                String strFour = String.format("%.02f", scrolled + 1);//now 2,1
                String strFive = String.format("%.02f", scrolled + 2);//now 3,1
                // String.format uses the default locale, which may write a comma as the decimal
                // separator; swapping it for a dot keeps Float.parseFloat in getNumber working.
                strOne = strOne.replace(",", ".");
                strTwo = strTwo.replace(",", ".");
                strThree = strThree.replace(",", ".");
                strFour = strFour.replace(",", ".");
                strFive = strFive.replace(",", ".");

                tvDistance.setText(strOne + "cm");
                // When no row lies within 0.2 cm, number is -1 and the previously shown text
                // stays.
                int number = getNumber(strOne);
                if (number != -1) {
                    content = arrItem.get(number).getContent();
                    // The colored part starts five characters after "cung", past the word and one
                    // more character, and ends at the first "("; it is red when the text contains
                    // "TỐT" and black otherwise.
                    int start = content.indexOf("cung");
                    int end = content.indexOf("(");
                    wordtoSpan = new SpannableString(content);
                    if (checkColor(content) == 1) {
                        wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), start + 5, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), start + 5, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvContent.setText(wordtoSpan);
                }
                // Left neighbors below zero are blanked: at 1.10 cm, strTwo is -0.90 and stays
                // empty while strThree shows 0.10.
                if (strTwo.contains("-")) {
                    tvNumber1.setText("");
                } else {
                    tvNumber1.setText(strTwo);
                }
                if (strThree.contains("-")) {
                    tvNumber2.setText("");
                } else {
                    tvNumber2.setText(strThree);
                }

                tvNumberCenter.setText(strOne);
                tvNumber3.setText(strFour);
                tvNumber4.setText(strFive);
                // Keeps the input field showing the current position after each scroll.
                edtNumber.setText(strOne);


            }
        });

    }

    /**
     * close key board when call edit text event
     */
    public void closeKeyboard() {
        // Hides the soft keyboard using the focused view's window token, and does nothing when no
        // view has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @param strOne value to search in list data base
     * @return index of the matching item, or -1 if none matches
     */
    public int getNumber(String strOne) {
        // dùng sạch với 38,8 từ 0 ~ vô tận
        float distance = Float.parseFloat(strOne);
        // Folds the position into one cycle, so 40.00 cm becomes about 1.20.
        distance = distance % SIZE;
        // The first row whose width is within 0.2 cm of the position decides the result. If that
        // width is above the position, the row before it is returned (or 0 for the first row);
        // otherwise that row itself. For example, a row of width 5.0 gives its predecessor for 4.9
        // and itself for 5.1.
        for (int i = 0; i < arrItem.size(); i++) {

            // 0,2 gần đúng
            if (Math.abs(arrItem.get(i).getWidth() - distance) <= 0.2F) {
                // khong đúng với trường hợp dư nên phải gán như sau
                /**
                 * lấy giá trị nhỏ hơn gần nhất hoặc bằng showCase
                 */
                return (arrItem.get(i).getWidth() > distance) ? (i == 0) ? 0 : (i - 1) : i;
            }
        }
        // No row width lies within 0.2 cm of the position.
        return -1;
    }

    /**
     *
     * @param str content text to check
     * @return 1 if the text contains "TỐT", otherwise 2
     */
    public int checkColor(String str) {
        // The scroll listener draws text that returns 1 in red and text that returns 2 in black.
        if (str.contains("TỐT")) {
            return 1;
        } else {
            return 2;
        }
    }


    @Override
    public void onResume() {
        // Only calls the base class, so nothing is reloaded or refreshed on resume.
        super.onResume();
    }

}
