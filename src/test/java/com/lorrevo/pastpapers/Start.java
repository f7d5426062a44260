/*
 * Runs PaperShowActivity under Robolectric for a node and title taken from system properties, and
 * gives the tests shared helpers: intent builds the launch extras, launch creates, starts and
 * resumes the activity and drains the main looper, and rows reads the visible row names.
 */
package com.lorrevo.pastpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevo.pastpapers.PaperYear.PaperShowActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// The start, hosted by Robolectric: opens PaperShowActivity as the year list would, with -D
// extras, and prints the header name and the rows in screen order.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // fullsting picks the database node and name the header text; both default to A1.
        PaperShowActivity activity = launch(intent(System.getProperty("fullsting", "A1"), System.getProperty("name", "A1")));
        System.out.println(((TextView) activity.findViewById(R.id.article_name)).getText());
        for (String row : rows(activity)) System.out.println("  " + row);
    }

    // the year list's extras, after Android's start of Picasso's provider
    static Intent intent(String fullsting, String name) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        return new Intent(RuntimeEnvironment.getApplication(), PaperShowActivity.class)
                .putExtra("fullsting", fullsting)
                .putExtra("name", name)
                .putExtra("image", System.getProperty("image", "http://localhost/A1.png"))
                .putExtra("ads", System.getProperty("ads", "1"));
    }

    static PaperShowActivity launch(Intent intent) {
        PaperShowActivity activity = Robolectric.buildActivity(PaperShowActivity.class, intent).setup().get();
        // Idling runs what setup posted to the main looper, such as the stub ad and SDK callbacks,
        // before any test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // the row names, top to bottom
    static List<String> rows(PaperShowActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<View> views = new ArrayList<>();
        // Only attached children count, so rows scrolled off screen are not listed.
        for (int i = 0; i < list.getChildCount(); i++) views.add(list.getChildAt(i));
        // Child index order need not match screen order, so sorting by top edge gives top to
        // bottom.
        views.sort(Comparator.comparingInt(View::getTop));
        List<String> names = new ArrayList<>();
        // Each row layout must hold an article_name TextView or this throws.
        for (View view : views) names.add(((TextView) view.findViewById(R.id.article_name)).getText().toString());
        return names;
    }
}
