/*
 * Tests the three ruler pages of MainActivity through their views. A helper sets the ruler's
 * horizontal scroll in pixels and fires its scroll listeners by reflection. The tests then read
 * the distance label, the tick numbers, the entry box and the coloured segment text. Typing a
 * reading and pressing Done must move the ruler, hide the keyboard and refresh the same views,
 * while non-numeric or empty text leaves the reading unchanged. The last test calls
 * FragmentRular52_2.getNumber directly.
 */
package app.ndt.com.thuocloban;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.ndt.com.thuocloban.activity.MainActivity;
import app.ndt.com.thuocloban.fragment.FragmentRular52_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulerTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    /**
     * Scroll targets are derived from the density so they map to centimetres at whatever dpi the
     * test runs with.
     */
    private final int dpi = activity.getResources().getDisplayMetrics().densityDpi;

    private void showTab(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HorizontalScrollView ruler() {
        return activity.findViewById(R.id.sl_test);
    }

    /** Runs the scroll listeners, as the window's draw pass does after a scroll. */
    private void fireScrollListeners() {
        // dispatchOnScrollChanged is not public, hence reflection; without it, setScrollX would
        // leave the labels untouched in a test.
        ReflectionHelpers.callInstanceMethod(ruler().getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    private void scrollTo(int px) {
        ruler().setScrollX(px);
        fireScrollListeners();
    }

    private void type(String reading) {
        EditText entry = activity.findViewById(R.id.ed_number);
        entry.setText(reading);
        // The page reacts to the Done action, so setText alone would not move the ruler.
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Firing the listeners again lets the labels catch up with the scroll the typed reading
        // caused.
        fireScrollListeners();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asserts the segment text and that each coloured span holds the given text in the given colour. */
    private void assertContent(String content, int color, String... spans) {
        Spanned shown = (Spanned) ((TextView) activity.findViewById(R.id.tv_content)).getText();
        assertEquals(content, shown.toString());
        ForegroundColorSpan[] colours = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        // The span count must match exactly, and spans are compared in the order getSpans returns
        // them.
        assertEquals(spans.length, colours.length);
        for (int i = 0; i < spans.length; i++) {
            assertEquals(color, colours[i].getForegroundColor());
            assertEquals(spans[i], shown.subSequence(shown.getSpanStart(colours[i]), shown.getSpanEnd(colours[i])).toString());
        }
    }

    @Test
    public void ruler52ShowsReadingAndSegmentAndJumpsToTypedReading() {
        // The int cast drops the fraction, which is why labels sit just under the target; at 160
        // dpi, 0.3 cm becomes 27 px, and 27 × 1.74 / 160 ≈ 0.294 shows as 0.29.
        scrollTo((int) (0.3f * dpi / 1.74f));
        assertEquals("0.29cm", text(R.id.tv_distance));
        // Ticks two and one below 0.29 would be -1.71 and -0.71, so they stay empty; at 13.09 the
        // first tick reads 11.09, two below.
        assertEquals("", text(R.id.tv_number1));
        assertEquals("", text(R.id.tv_number2));
        assertEquals("0.29", text(R.id.tv_number_center));
        assertEquals("1.29", text(R.id.tv_number3));
        assertEquals("2.29", text(R.id.tv_number4));
        assertEquals("0.29", text(R.id.ed_number));
        // In every case here a TỐT segment is coloured red and a XẤU one black.
        assertContent("Cung lớn: QUÝ NHÂN - TỐT nằm trong khoảng 0 - 6,53 cm (gia cảnh khá giả, làm ăn phát đạt, con cái thông minh hiếu thảo)",
                Color.RED, "QUÝ NHÂN - TỐT", " 0 - 6,53 cm ");

        EditText entry = activity.findViewById(R.id.ed_number);
        // The keyboard is first shown for a focused entry so that hiding it on Done can be
        // observed.
        shadowOf(activity).setCurrentFocus(entry);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(entry, 0);
        type("13.1");
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals("13.09cm", text(R.id.tv_distance));
        assertEquals("11.09", text(R.id.tv_number1));
        assertContent("Cung lớn: THIÊN TAI - XẤU nằm trong khoảng 13,05 - 19,58 cm (coi chừng ốm đau, mất của, vợ chồng bất hòa)",
                Color.BLACK, "THIÊN TAI - XẤU", " 13,05 - 19,58 cm ");

        // Text that is no number is ignored.
        type("abc");
        assertEquals("13.09cm", text(R.id.tv_distance));
    }

    @Test
    public void ruler42ShowsReadingAndSegmentAndJumpsToTypedReading() {
        showTab(R.id.imv_tab2);
        // All three pages share the sl_test id, so ruler() finds whichever page is shown; at 160
        // dpi, 16.2 cm becomes 1812 px, about 16.195 cm, shown as 16.19.
        scrollTo((int) (16.2f * dpi / 1.43f));
        assertEquals("16.19cm", text(R.id.tv_distance));
        assertContent("Kích thước thuộc cung NGHĨA - TỐT (nhân nghĩa, con cháu hiếu thảo)", Color.RED, "NGHĨA - TỐT ");

        type("5.4");
        assertEquals("5.40cm", text(R.id.tv_distance));
        assertContent("Kích thước thuộc cung BỆNH - XẤU (bệnh tật, ốm đau)", Color.BLACK, "BỆNH - XẤU ");

        // An empty entry is ignored.
        type("");
        assertEquals("5.40cm", text(R.id.tv_distance));
    }

    @Test
    public void ruler38ShowsReadingAndSegmentAndJumpsToTypedReading() {
        showTab(R.id.imv_tab3);
        // At 160 dpi, 7.8 cm becomes 964 px, about 7.792 cm, shown as 7.79.
        scrollTo((int) (7.8f * dpi / 1.2933333f));
        assertEquals("7.79cm", text(R.id.tv_distance));
        assertContent("Kích thước thuộc cung VƯỢNG - TỐT (hưng vượng, làm ăn phát đạt)", Color.RED, "VƯỢNG - TỐT ");

        type("10");
        // A whole-number entry is still shown with two decimals.
        assertEquals("10.00cm", text(R.id.tv_distance));
        assertEquals("10.00", text(R.id.tv_number_center));
        // Away from every row the segment text stays.
        assertContent("Kích thước thuộc cung VƯỢNG - TỐT (hưng vượng, làm ăn phát đạt)", Color.RED, "VƯỢNG - TỐT ");
    }

    @Test
    public void segmentLookupStepsBackFromARowAboveAndFoldsCycles() {
        FragmentRular52_2 page = (FragmentRular52_2) activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
        // The expectations pin returned indexes, not segment text: 13.0 and 58.8 both give 1, -0.1
        // gives 0, and 3.0 gives -1.
        assertEquals(1, page.getNumber("13.0"));
        assertEquals(0, page.getNumber("-0.1"));
        assertEquals(-1, page.getNumber("3.0"));
        assertEquals(1, page.getNumber("58.8"));
    }
}
