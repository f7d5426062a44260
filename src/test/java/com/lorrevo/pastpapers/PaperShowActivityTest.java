/*
 * Checks PaperShowActivity under Robolectric against a small JSON database written before each
 * test, using Start's intent, launch and rows helpers and the ad and database stubs. Screens are
 * read after the main looper is drained, so posted stub callbacks such as ad loads have run.
 */
package com.lorrevo.pastpapers;

import static com.lorrevo.pastpapers.Start.intent;
import static com.lorrevo.pastpapers.Start.launch;
import static com.lorrevo.pastpapers.Start.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.lorrevo.pastpapers.PaperShow.PaperDisplayActivity;
import com.lorrevo.pastpapers.PaperYear.PaperShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PaperShowActivityTest {
    @Before
    public void database() throws Exception {
        // Each test gets its own file, and the stub reads it again whenever a reference is taken.
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        // Single quotes keep the literal readable and become double quotes for JSON. A1 is an
        // array, so its rows keep index order 2019 then 2020; MS-A1 is an object with one child; B
        // is empty and MS-B is absent.
        Files.write(file.toPath(), ("{'A1': [{'name': '2019', 'story': 'u19'}, {'name': '2020', 'story': 'u20'}],"
                + " 'MS-A1': {'a': {'name': 'ms19'}}, 'B': {}}").replace('\'', '"').getBytes());
        System.setProperty("firebase.database", file.getPath());
    }

    private static void click(PaperShowActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the looper lets anything the click posted run before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(PaperShowActivity activity, int position) {
        // Takes an adapter position, not a screen position, and throws if that row has no bound
        // view holder.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheRowsOfTheNodeNewestFirst() {
        PaperShowActivity activity = launch(intent("A1", "Maths"));
        assertEquals("Maths", ((TextView) activity.findViewById(R.id.article_name)).getText().toString());
        // The database lists 2019 first, yet 2020 is on top by default.
        assertEquals(asList("2020", "2019"), rows(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void oldestSortShowsTheDatabaseOrder() {
        // commit writes synchronously, so the activity sees oldest when it is created on the next
        // line.
        RuntimeEnvironment.getApplication().getSharedPreferences("SortSettings", 0).edit().putString("Sort", "oldest").commit();
        assertEquals(asList("2019", "2020"), rows(launch(intent("A1", "Maths"))));
    }

    @Test
    public void msListsTheMarkingSchemesAndPpGoesBack() {
        // Counts live stub adapters: the first activity is destroyed and must release its adapter,
        // and switching to MS then back to PP must release each replaced one, leaving exactly one
        // more than at the start.
        int listening = FirebaseRecyclerAdapter.listening;
        Robolectric.buildActivity(PaperShowActivity.class, intent("A1", "Maths")).setup().destroy();
        PaperShowActivity activity = launch(intent("A1", "Maths"));
        click(activity, R.id.ms);
        assertEquals(asList("ms19"), rows(activity));
        click(activity, R.id.pp);
        assertEquals(asList("2020", "2019"), rows(activity));
        assertEquals(listening + 1, FirebaseRecyclerAdapter.listening);
    }

    @Test
    public void emptyOrMissingNodeKeepsLoadingShown() {
        // B has no children and MS-B does not exist, so the list stays empty in both modes and
        // loading is never hidden.
        PaperShowActivity activity = launch(intent("B", "Empty"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        click(activity, R.id.ms);
        assertEquals(0, rows(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void tapOpensThePaperAndLongPressDoesNothing() {
        PaperShowActivity activity = launch(intent("A1", "Maths"));
        // Adapter position 0 holds 2019 although it is drawn below 2020; down_ad_no is the
        // position plus one, so position 0 gives 1 and position 1 gives 2.
        row(activity, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaperDisplayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(asList("Maths", "2019", "u19", "1"), asList(opened.getStringExtra("name"),
                opened.getStringExtra("year"), opened.getStringExtra("url"), opened.getStringExtra("down_ad_no")));
        row(activity, 1).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("down_ad_no"));
        row(activity, 0).performLongClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paperDisplayLoadsTheTappedPaper() {
        PaperShowActivity activity = launch(intent("A1", "Maths"));
        row(activity, 1).performClick();
        // The intent the tap started is replayed into the display activity, as Android would
        // deliver it.
        PaperDisplayActivity display = Robolectric.buildActivity(PaperDisplayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Maths 2020", display.getTitle().toString());
        WebView web = (WebView) ((ViewGroup) display.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("u20", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bannerShowsOnceAnAdLoads() {
        // Only create runs, so the stub banner's posted load has not happened yet; idling below
        // runs it and the banner becomes visible.
        View banner = Robolectric.buildActivity(PaperShowActivity.class, intent("A1", "Maths")).create().get().findViewById(R.id.adsbanner);
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void backShowsAReadyInterstitialThenFinishesElseFinishesAtOnce() {
        // launch drains the looper, so the stub interstitial has loaded and is ready; its showAd
        // hides at once, so back still ends in finishing.
        PaperShowActivity ready = launch(intent("A1", "Maths"));
        ready.onBackPressed();
        assertTrue(ready.isFinishing());
        // Only created, the load is still queued, so isReady is false and back must finish
        // directly.
        PaperShowActivity notReady = Robolectric.buildActivity(PaperShowActivity.class, intent("A1", "Maths")).create().get();
        notReady.onBackPressed();
        assertTrue(notReady.isFinishing());
    }
}
