/*
 * Each test writes JSON answers, starts MainActivity through HomeScreen, and then checks the
 * requests the server logged and the text of the rendered rows. The dispatcher answers 404 for any
 * path not served, which the tests use as a failing category named x. It delays each body by
 * delayMillis to keep loads in flight. requests reads the server log in steps, so a test can check
 * only what a refresh fetched.
 */
package com.apps.tv9live.tv9marathiliveapp.homeScreen;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apps.tv9live.tv9marathiliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9marathiliveapp.R;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What the home screen does, through MainActivity and HomeFragment, against a server on the port
 * that the app's news_server_url names. Every category is served at that address plus its id.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Shown as a row reading liveblog, then Entry above 09:40.
     */
    private static final String LIVE_BLOG = "{'liveblog':[{'date':'09:40','title':'Entry'}]}";
    private final MockWebServer server = new MockWebServer();
    /**
     * Maps a path, with its leading slash, to the JSON body the dispatcher returns for it.
     */
    private final Map<String, String> answers = new HashMap<>();
    private final String base = RuntimeEnvironment.getApplication().getString(R.string.news_server_url);
    /**
     * Zero unless a test sets it. 300 ms keeps each load in flight long enough to see the progress
     * bars or to refresh during a load.
     */
    private long delayMillis;
    /**
     * How many logged requests have already been taken, so each call to requests returns only
     * newer ones.
     */
    private int taken;

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(body).setBodyDelay(delayMillis, TimeUnit.MILLISECONDS);
            }
        });
        Uri uri = Uri.parse(base);
        // The server has to listen on the host and port that news_server_url names, because
        // NewsApi.create reads its base address from that setting.
        server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    private void serve(String path, String json) {
        // JSON is written with single quotes and served with double quotes, e.g. {'a':1} becomes
        // {"a":1}. Text inside it therefore cannot contain an apostrophe.
        answers.put("/" + path, json.replace('\'', '"'));
    }

    private void dashboard(boolean ads, String... ids) {
        StringBuilder categories = new StringBuilder();
        for (String id : ids) {
            // A comma goes before every category but the first. Each category is named by its id
            // and points at base plus id, so id a is served at path a.
            categories.append(categories.length() > 0 ? "," : "").append(String.format(
                    "{'id':'%s','category':'%s','url':'%s%s','navigate':true}", id, id, base, id));
        }
        serve("dashboard", "{'rectangleBannerAd':" + ads + ",'categories':[" + categories + "]}");
    }

    /**
     * Serves n posts titled id1, id2 and so on, with nothing embedded.
     */
    private void posts(String id, int n) {
        StringBuilder posts = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            // posts("b", 2) serves a list of two posts titled b1 and b2, which share the same
            // fixed id, date and category.
            posts.append(i > 1 ? "," : "").append(post(id + i, ""));
        }
        serve(id, "[" + posts + "]");
    }

    private static String post(String title, String embedded) {
        // embedded is inserted after categories, so it must start with a comma, as in
        // ",'_embedded':{...}". An empty string gives a post with no _embedded.
        return "{'id':7,'date':'2026-12-16T08:30:00','link':'l','title':{'rendered':'" + title
                + "'},'content':{'rendered':'c'},'format':'standard','categories':[4]" + embedded + "}";
    }

    private static String section(String name, String... titles) {
        StringBuilder text = new StringBuilder(name);
        for (String title : titles) {
            // Follows the adapter's text: the section name, then for each article its title and an
            // info line with no category, the fallback author Newsroom and the date as the app
            // formats it. An "Ad" entry stands for an inline ad and adds no info line.
            text.append('\n').append(title).append(title.equals("Ad") ? "" : "\nNewsroom · 2026-12-16 08:30:00");
        }
        return text.toString();
    }

    /**
     * The paths requested since the last call.
     */
    private List<String> requests() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        for (int i = taken; i < server.getRequestCount(); i++, taken++) {
            // substring(1) drops the leading slash, so paths compare with plain ids such as "a".
            paths.add(server.takeRequest().getPath().substring(1));
        }
        return paths;
    }

    private static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes Commons.isConnectedToInternet return false for the rest of
        // the test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void refresh(HomeScreen screen) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) screen.view(R.id.swipe_refresh_layout);
        // Calls the listener stored in SwipeRefreshLayout's private mListener field directly, as a
        // swipe would, without animating the layout.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    @Test
    public void startShowsTheHomeScreenOfTheDashboard() throws Exception {
        dashboard(false, "a");
        posts("a", 1);
        HomeScreen screen = new HomeScreen().waitForLoads();
        assertEquals(asList("dashboard", "a"), requests());
        assertEquals(asList(section("a", "a1")), screen.rows());
    }

    @Test
    public void sectionsLoadOneAtATimeWithTheirProgressBars() throws Exception {
        dashboard(false, "a", "b", "c");
        posts("a", 1);
        posts("b", 2);
        posts("c", 1);
        // With each body 300 ms late, the first progress bar can be seen during the first load and
        // the lower bar while later sections load.
        delayMillis = 300;
        HomeScreen screen = new HomeScreen();
        screen.waitUntil(() -> screen.fragment() != null && screen.fragment().getView() != null);
        assertEquals(View.VISIBLE, screen.view(R.id.progressBarHomeFrag).getVisibility());
        screen.waitUntil(() -> screen.rows().size() == 1);
        assertEquals(View.GONE, screen.view(R.id.progressBarHomeFrag).getVisibility());
        assertEquals(View.VISIBLE, screen.view(R.id.progressBarHomeFragBelow).getVisibility());
        screen.waitForLoads();
        // The order of the requests shows that the sections are fetched one after another.
        assertEquals(asList("dashboard", "a", "b", "c"), requests());
        assertEquals(asList(section("a", "a1"), section("b", "b1", "b2"), section("c", "c1")), screen.rows());
    }

    @Test
    public void articleFieldsFallBackInOrder() {
        dashboard(false, "a");
        // Three posts: full has every embedded part, link has a blank thumbnail URL and one term
        // group, and bare has nothing embedded.
        serve("a", "[" + post("full", ",'_embedded':{'author':[{'name':'Ann'}],'wp:featuredmedia':[{'link':'link1',"
                + "'media_details':{'sizes':{'medium':{'source_url':'medium1'},'post-thumbnail':{'source_url':'thumb1'}}}}],"
                + "'wp:term':[[{'name':'City'}],[{'name':'Tag'}]]}")
                + "," + post("link", ",'_embedded':{'wp:featuredmedia':[{'link':'link2','media_details':{'sizes':"
                + "{'post-thumbnail':{'source_url':''}}}}],'wp:term':[[{'name':'City'}]]}")
                + "," + post("bare", "") + "]");
        HomeScreen screen = new HomeScreen().waitForLoads();
        // With no author the line falls back to Newsroom. With no second term group it has no
        // category, so the line loses its category part.
        assertEquals(asList("a\nfull\nTag · Ann · 2026-12-16 08:30:00\nlink\nNewsroom · 2026-12-16 08:30:00\n"
                + "bare\nNewsroom · 2026-12-16 08:30:00"), screen.rows());
        List<Object> rows = ReflectionHelpers.getField(screen.fragment(), "categoriesItemsData");
        List<String> images = new ArrayList<>();
        for (Object article : ((HomeFragmentModel) rows.get(0)).getArticles()) {
            images.add(((CommonArticles) article).getExtractedImgUrl() + " " + ((CommonArticles) article).getImageUrl());
        }
        // Each pair is the extracted URL, then the image URL: medium1 and thumb1 from the two
        // sizes, link2 twice when no size URL can be used, and two empty strings for bare.
        assertEquals(asList("medium1 thumb1", "link2 link2", " "), images);
    }

    @Test
    public void liveBlogComesFirst() throws Exception {
        dashboard(false, "liveblog", "a");
        serve("liveblog", LIVE_BLOG);
        posts("a", 1);
        HomeScreen screen = new HomeScreen().waitForLoads();
        assertEquals(asList("dashboard", "liveblog", "a"), requests());
        assertEquals(asList("liveblog\nEntry\n09:40", section("a", "a1")), screen.rows());
    }

    @Test
    public void adsFollowTheLiveBlogAndEachSectionAndFollowTheLifecycle() {
        dashboard(true, "liveblog", "a", "b");
        serve("liveblog", LIVE_BLOG);
        posts("a", 7);
        posts("b", 8);
        HomeScreen screen = new HomeScreen().waitForLoads();
        // Category a, with 7 posts, gets no inline ad, while b, with 8, gets one after its second
        // article. Ad rows also follow the live blog and each section, making four AdViews in all.
        assertEquals(asList("liveblog\nEntry\n09:40", "Ad", section("a", "a1", "a2", "a3", "a4", "a5", "a6", "a7"), "Ad",
                section("b", "b1", "b2", "Ad", "b3", "b4", "b5", "b6", "b7", "b8"), "Ad"), screen.rows());
        List<Object> ads = screen.fragment().listOfAds;
        assertEquals(4, ads.size());
        // The activity's pause, resume and destroy have to reach every AdView, which shows here as
        // its enabled state and then its visibility.
        screen.controller.pause();
        for (Object ad : ads) {
            assertFalse(((AdView) ad).isEnabled());
        }
        screen.controller.resume();
        for (Object ad : ads) {
            assertTrue(((AdView) ad).isEnabled());
        }
        screen.controller.pause().stop().destroy();
        for (Object ad : ads) {
            assertEquals(View.GONE, ((AdView) ad).getVisibility());
        }
    }

    @Test
    public void failedCategoryIsDroppedAndTheNextLoads() throws Exception {
        // x is never served, so its 404 leaves it out, while b is still requested and shown.
        dashboard(false, "a", "x", "b");
        posts("a", 1);
        posts("b", 1);
        HomeScreen screen = new HomeScreen().waitForLoads();
        assertEquals(asList("dashboard", "a", "x", "b"), requests());
        assertEquals(asList(section("a", "a1"), section("b", "b1")), screen.rows());
    }

    @Test
    public void failedCategoryOfflineStopsTheChain() throws Exception {
        // Offline, the 404 on x ends the loading: a is never requested and no row appears.
        dashboard(false, "x", "a");
        posts("a", 1);
        offline();
        HomeScreen screen = new HomeScreen().waitForLoads();
        assertEquals(asList("dashboard", "x"), requests());
        assertEquals(asList(), screen.rows());
    }

    @Test
    public void refreshReloadsFromTheLiveBlog() throws Exception {
        dashboard(false, "liveblog", "a");
        serve("liveblog", LIVE_BLOG);
        posts("a", 1);
        HomeScreen screen = new HomeScreen().waitForLoads();
        requests();
        serve("liveblog", "{'liveblog':[{'date':'10:00','title':'Later'}]}");
        posts("a", 2);
        refresh(screen);
        // The list is already empty right after refresh, before any reload arrives.
        assertEquals(asList(), screen.rows());
        List<String> reloaded = asList("liveblog\nLater\n10:00", section("a", "a1", "a2"));
        screen.waitUntil(() -> screen.rows().equals(reloaded));
        assertEquals(reloaded, screen.rows());
        // The dashboard is not fetched again; only the live blog and category a are.
        assertEquals(asList("liveblog", "a"), requests());
    }

    @Test
    public void refreshDuringTheLoadsDropsTheLoadInFlight() throws Exception {
        dashboard(false, "a", "b");
        posts("a", 1);
        posts("b", 2);
        delayMillis = 300;
        HomeScreen screen = new HomeScreen();
        screen.waitUntil(() -> screen.fragment() != null && screen.fragment().getView() != null
                && screen.rows().size() == 1);
        // By now the load of b is in flight. After the refresh, b must appear once, so that
        // earlier answer has to be dropped.
        Thread.sleep(100);
        refresh(screen);
        screen.waitForLoads();
        assertEquals(asList(section("a", "a1"), section("b", "b1", "b2")), screen.rows());
    }

    @Test
    public void refreshOfflineShowsAToastAndKeepsTheList() throws Exception {
        dashboard(false, "a");
        posts("a", 1);
        HomeScreen screen = new HomeScreen().waitForLoads();
        requests();
        offline();
        refresh(screen);
        screen.waitForLoads();
        // The list stays and no request is sent, because the offline check comes before any load.
        assertEquals("Internet connection is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(asList(section("a", "a1")), screen.rows());
        assertEquals(asList(), requests());
    }
}
