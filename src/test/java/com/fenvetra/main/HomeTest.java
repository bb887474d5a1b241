/*
 * Robolectric tests of the splash, home pager, menu, list loading, paging and pull gestures, with
 * every HTTP request answered by the LocalApi rule. openHome registers the first two headline
 * pages and the second type's endpoint, then waits for page 0's ten rows, so every test starts
 * from a loaded headline list. Pulls are simulated by dispatching touch events straight to the
 * PullToRefreshListView. Results are awaited with until while the main looper runs.
 */
package com.fenvetra.main;

import static com.fenvetra.LocalApi.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetra.LocalApi;
import com.fenvetra.R;
import com.fenvetra.base.Data;
import com.fenvetra.main.page.AboutUsActivity;
import com.fenvetra.model.bean.NewBean;
import com.lornenor.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Headline request pattern: %d is the page number, starting at 1, with 10 rows per page.
     */
    private static final String NEWS = "http://wap.news-api.example/api/getpost?class=1&page=%d&pagesize=10";

    @Rule
    public LocalApi api = new LocalApi();

    private HomeAvtivity home;
    private PullToRefreshListView pull;
    private ListView list;

    /** n headlines from number `from`; odd ones have a relative thumbnail, even ones one on pic.example. */
    private static String headlines(int from, int n) {
        // Example: headlines(11, 2) gives items 11 and 12. Odd item 11 gets the relative thumb
        // /t11.png, and even item 12 gets an absolute one.
        StringBuilder json = new StringBuilder("{\"list\":[");
        for (int i = from; i < from + n; i++) {
            // A comma goes only before items after the first, which keeps the array valid JSON.
            json.append(i > from ? "," : "").append(String.format(
                    "{\"title\":\"头条%d\",\"description\":\"摘要%d\",\"thumb\":\"%s/t%d.png\",\"newDetails\":\"<p>正文%d</p>\"}",
                    i, i, i % 2 == 1 ? "" : "http://pic.example", i, i));
        }
        return json.append("]}").toString();
    }

    @Before
    public void openHome() throws Exception {
        // Page 2 holds only two items, so a pull up after page 1 grows the list from 10 rows to
        // 12.
        api.answer(String.format(NEWS, 1), headlines(1, 10)).answer(String.format(NEWS, 2), headlines(11, 2))
                .answer("http://news-api.example/api/getstartup?p=1&limit=10",
                        "[{\"title\":\"创业1\",\"picture\":\"/s1.png\",\"detail\":\"<p>d</p>\",\"data\":\"摘要\"}]");
        home = Robolectric.buildActivity(HomeAvtivity.class).setup().get();
        pull = (PullToRefreshListView) page(0).findViewById(R.id.list_view);
        list = pull.getRefreshableView();
        // Rows arrive through network callbacks, so the test waits for them instead of checking at
        // once.
        until(() -> list.getCount() == 10);
    }

    private View page(int index) {
        return home.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private String rowTitle(int position) {
        return ((NewBean) list.getItemAtPosition(position)).getTitle();
    }

    @Test
    public void splashFadesInFullScreenThenOpensHomeAndFinishes() {
        long start = SystemClock.uptimeMillis();
        // Robolectric draws the splash's frames as it shows, which runs the 1500 ms fade to its end.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(SystemClock.uptimeMillis() - start >= 1500);
        // The splash is expected to run full screen.
        assertTrue((welcome.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(HomeAvtivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void homeHasOnePagePerTypeAndItsMenuOpensAboutUs() {
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        // Seven pages, one per entry of Data.getTypeDatas(), titled in the same order.
        assertEquals(7, pager.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(Data.getTypeDatas().get(i).getTypeName(), pager.getAdapter().getPageTitle(i));
        }
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.tool_bar);
        assertEquals("Fenvetra", toolbar.getTitle());
        // Runs the menu item as a tap would, which should start AboutUsActivity.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_about_us, 0));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingDownTheRowsHidesTheBarAndBackUpShowsIt() {
        // Jumping to row 5 makes the list scroll, and the test expects the action bar to hide.
        // Going back to row 0 should show it again.
        list.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.getSupportActionBar().isShowing());
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportActionBar().isShowing());
    }

    @Test
    public void headlinePageShowsTheFirstPageWithItsPictures() throws Exception {
        assertTrue(api.asked(String.format(NEWS, 1)));
        // The view_refresh view is expected to be hidden once rows are shown.
        assertEquals(View.GONE, page(0).findViewById(R.id.view_refresh).getVisibility());
        View row = list.getChildAt(0);
        assertEquals("头条1", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("摘要1", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // Item 1's relative thumb is expected to be fetched from the news host, and item 2's
        // absolute thumb exactly as given.
        until(() -> api.asked("http://wap.news-api.example/t1.png") && api.asked("http://pic.example/t2.png"));
    }

    @Test
    public void otherPageShowsTheArrayOfItsEndpoint() throws Exception {
        ListView startup = ((PullToRefreshListView) page(1).findViewById(R.id.list_view)).getRefreshableView();
        until(() -> startup.getCount() == 1);
        assertTrue(api.asked("http://news-api.example/api/getstartup?p=1&limit=10"));
        NewBean row = (NewBean) startup.getItemAtPosition(0);
        // Shows how the endpoint's fields map: title stays title, data becomes description,
        // picture becomes thumb and detail becomes newDetails.
        assertEquals("创业1 摘要 /s1.png <p>d</p>",
                row.getTitle() + " " + row.getDescription() + " " + row.getThumb() + " " + row.getNewDetails());
    }

    private void drag(float fromY, float toY) {
        drag(pull, fromY, toY);
    }

    private static void drag(PullToRefreshListView pull, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // Down, then a move a quarter of the way, then the final move, then up. The intercepting
        // move only picks the indicator, and the second move does the scrolling, so at least two
        // moves are needed.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) / 4, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Pulls up at the end of the list and waits for the pull to end. */
    private static void pullUpAtTheEnd(PullToRefreshListView pull) throws Exception {
        // Selecting the last row scrolls the list to its end, so isReadyForPullEnd holds.
        pull.getRefreshableView().setSelection(pull.getRefreshableView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Finger goes from 400 up to 100, a 300 px footer pull. At a density of 1 it scrolls 150
        // px, past the 60 px indicator, so it refreshes.
        drag(pull, 400, 100);
        // A scroll back at 0 means onRefreshComplete has run, whether the load worked or failed.
        until(() -> pull.getScrollY() == 0);
    }

    @Test
    public void pullUpAtTheEndAppendsTheNextPageAndPullDownReloadsTheFirst() throws Exception {
        pullUpAtTheEnd(pull);
        // Ten rows from page 1 plus two from page 2.
        assertEquals(12, list.getCount());
        assertTrue(api.asked(String.format(NEWS, 2)));
        assertEquals("头条12", rowTitle(11));

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A pull down at the top is expected to reload page 1, so its 10 rows replace the 12.
        drag(100, 400);
        until(() -> list.getCount() == 10);
        assertEquals("头条1", rowTitle(0));
        assertEquals(0, pull.getScrollY());
    }

    @Test
    public void aFailedOrEmptyLoadEndsThePullAndKeepsTheRowsAndThePage() throws Exception {
        // Page 3 answers with an empty list.
        api.answer(String.format(NEWS, 3), "{\"list\":[]}");
        pullUpAtTheEnd(pull);
        pullUpAtTheEnd(pull);
        pullUpAtTheEnd(pull);
        assertEquals(12, list.getCount());
        // The three pulls ask for pages 2, 3 and 3 again; the test expects an empty page not to
        // move on to the next page number.
        assertEquals(2, api.times(String.format(NEWS, 3)));

        // An unparsable body makes the reload fail.
        api.answer(String.format(NEWS, 1), "{oops");
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(100, 400);
        until(() -> pull.getScrollY() == 0);
        // Page 1 was asked for once by openHome and once by this pull, and the failed reload keeps
        // all 12 rows.
        assertEquals(2, api.times(String.format(NEWS, 1)));
        assertEquals(12, list.getCount());

        PullToRefreshListView startup = (PullToRefreshListView) page(1).findViewById(R.id.list_view);
        until(() -> startup.getRefreshableView().getCount() == 1);
        pullUpAtTheEnd(startup);
        pullUpAtTheEnd(startup);
        // The second type's page 2 has no answer, so it gets a 404 both times. The test expects it
        // to be asked for again rather than skipped.
        assertEquals(2, api.times("http://news-api.example/api/getstartup?p=2&limit=10"));
    }

    @Test
    public void aPageLoadsAgainWhenThePagerMakesItsViewAgain() throws Exception {
        Fragment first = home.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        // Three pages away, the pager drops page 0's view. Coming back builds the view again, and
        // the test expects a fresh load to fill it.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView again = ((PullToRefreshListView) first.getView().findViewById(R.id.list_view)).getRefreshableView();
        until(() -> again.getCount() == 10);
    }

    private long newsRequests() {
        // Counts only API requests, leaving out the picture downloads.
        return api.requests.stream().filter(request -> request.getPath().contains("/api/")).count();
    }

    @Test
    public void shortPullSpringsBackWithoutARequest() throws Exception {
        long asked = newsRequests();
        // A 60 px drag: at a density of 1 it scrolls 30 px, short of the 60 px indicator, so it
        // springs back.
        drag(100, 160);
        // Both looper time and a real sleep give any request, if one were started, time to reach
        // the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(200);
        assertEquals(asked, newsRequests());
        assertEquals(0, pull.getScrollY());
    }

    @Test
    public void tappingARowOpensItsArticle() {
        // Position 1 is the second headline. Clicking it is expected to start NewDetailActivity
        // carrying that NewBean.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built from the captured intent, because Robolectric does not launch it.
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        assertEquals("头条2", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The article body is expected to be loaded into the WebView as data, not as a URL.
        assertEquals("<p>正文2</p>", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }
}
