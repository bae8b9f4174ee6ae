/*
 * Robolectric tests check the custom RecyclerView in two roles: choosing a layout manager from its
 * layoutType, spanCount and orientation attributes, and switching between the list and an empty
 * view as the adapter's data changes. The first test builds views from synthetic attribute sets.
 * The second inflates the saved-APK screen and wires an ApkSavedAdapter over a list that the test
 * later fills.
 */
package jalderex.com.apkgenerator.views;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.ApkFile;
import jalderex.com.apkgenerator.R;
import jalderex.com.apkgenerator.adapter.ApkSavedAdapter;

@RunWith(RobolectricTestRunner.class)
public class CustomRecyclerViewTest {

    Context context = RuntimeEnvironment.getApplication();

    /**
     * The three custom attributes are passed as strings, as XML would supply them, so the
     * constructor's own parsing is what gets tested.
     */
    CustomRecyclerView inflate(String layoutType, String spanCount, String orientation) {
        return new CustomRecyclerView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layoutType, layoutType)
                .addAttribute(R.attr.spanCount, spanCount)
                .addAttribute(R.attr.orientation, orientation).build());
    }

    @Test
    public void layoutManagerFollowsTheAttributes() {
        // "grid" with "2" and "horizontal" yields a GridLayoutManager with span 2 laid out
        // horizontally. "staggered" with "4" and "vertical" yields a StaggeredGridLayoutManager
        // with those values.
        GridLayoutManager grid = (GridLayoutManager) inflate("grid", "2", "horizontal").getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        assertEquals(RecyclerView.HORIZONTAL, grid.getOrientation());
        StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) inflate("staggered", "4", "vertical").getLayoutManager();
        assertEquals(4, staggered.getSpanCount());
        assertEquals(RecyclerView.VERTICAL, staggered.getOrientation());
        // With no attributes, the view falls back to a vertical LinearLayoutManager. The
        // exact-class check rules out GridLayoutManager, which is a subclass of
        // LinearLayoutManager.
        LinearLayoutManager linear = (LinearLayoutManager) new CustomRecyclerView(context,
                Robolectric.buildAttributeSet().build()).getLayoutManager();
        assertEquals(LinearLayoutManager.class, linear.getClass());
        assertEquals(RecyclerView.VERTICAL, linear.getOrientation());
    }

    @Test
    public void emptyViewShowsItsTitleWhileTheListIsEmpty() {
        View screen = LayoutInflater.from(context).inflate(R.layout.activity_saved_apk, null);
        CustomRecyclerView list = screen.findViewById(R.id.rvSavedApk);
        View emptyView = screen.findViewById(R.id.llEmptyViewMain);
        List<ApkFile> files = new ArrayList<>();
        ApkSavedAdapter adapter = new ApkSavedAdapter(context, files, null);
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setEmptyData("Nothing saved");
        // With zero items, the empty view is visible and the list is hidden. Only the title shows,
        // holding the text given to setEmptyData, while the description and button are gone.
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        TextView title = emptyView.findViewById(R.id.tvEmptyTitle);
        assertEquals("Nothing saved", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, emptyView.findViewById(R.id.tvEmptyDescription).getVisibility());
        assertEquals(View.GONE, emptyView.findViewById(R.id.btnEmpty).getVisibility());

        files.add(new ApkFile(new File("a.apk")));
        // After one file is added and passed to setItems, the list shows again and the empty view
        // hides, so visibility follows later data changes, not only setAdapter.
        adapter.setItems(files);
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
