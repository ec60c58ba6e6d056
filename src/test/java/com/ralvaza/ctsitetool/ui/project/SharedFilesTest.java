/*
 * Drives the shared-files tab of a demand group's console against the test backend. openDataTab
 * logs in, starts the console, turns its pager to the third page and keeps the attached
 * DatamanageFragment in a field. tile taps one of that fragment's tiles and starts the listing or
 * search screen it asks for. assertShows first waits until the adapter's data holds exactly the
 * expected file names in order, then reads each rendered row's name view, so data that arrives but
 * is not drawn still fails the test.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.bean.ProjectDataBean;
import com.ralvaza.ctsitetool.ui.project.demand.ProjectDemandConsoleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The files shared in a group, by the 资料 tab's tiles and by keyword (job 17). */
@RunWith(RobolectricTestRunner.class)
public class SharedFilesTest extends ScreenTest {

    /**
     * Set by openDataTab once the data fragment has a view. tile reads it, so every test must call
     * openDataTab first.
     */
    private Fragment dataTab;

    /** Opens the 资料 tab of group 3007's console (party A 1001, party B 1002, finance 1004). */
    private void openDataTab(int userId) {
        Backend.loginAs(userId);
        ProjectDemandConsoleActivity console = Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                ProjectDemandConsoleActivity.class).putExtra("group_id", 3007).putExtra("demand_id", 4007)
                .putExtra("title", "人民医院门诊楼加固"));
        ViewPager pager = console.findViewById(R.id.view_pager);
        Screens.waitFor(() -> pager.getAdapter() != null);
        // Index 2 selects the third page. The wait below only succeeds once the pager has created
        // that page's fragment and given it a view.
        pager.setCurrentItem(2);
        Screens.waitFor(() -> {
            for (Fragment f : console.getSupportFragmentManager().getFragments()) {
                // The view check skips an instance that is still attaching. If several match, the
                // last one in the manager's list is kept.
                if (f instanceof DatamanageFragment && f.getView() != null) dataTab = f;
            }
            return dataTab != null;
        });
    }

    /** Taps the tile and opens the screen it starts. */
    private <T extends android.app.Activity> T tile(int id) {
        Screens.click(dataTab.getView().findViewById(id));
        // The click only records the intent the tile started, and Screens.start launches it here.
        // The cast to T is unchecked, so a wrong type at the call site fails only where the result
        // is used.
        return Screens.start(Screens.nextStarted());
    }

    /** Waits until the list holds the files, and checks that its rows show their names. */
    private static void assertShows(RecyclerView list, String... files) {
        @SuppressWarnings("unchecked")
        List<ProjectDataBean> rows = ((BaseQuickAdapter<ProjectDataBean, ?>) list.getAdapter()).getData();
        Screens.waitFor(() -> {
            List<String> names = new ArrayList<>();
            for (ProjectDataBean row : rows) names.add(row.getFileName());
            // List.equals compares element by element, so files must be given in the order the
            // screen lists them, and passing no files waits for an empty list.
            return names.equals(Arrays.asList(files));
        });
        for (int i = 0; i < files.length; i++) {
            // Each row is fetched through Screens.row and its name view is read, so the rendered
            // text is checked as well as the adapter's data.
            assertEquals(files[i], ((TextView) Screens.row(list, i).findViewById(R.id.name_tv)).getText().toString());
        }
    }

    @Test
    public void tilesListTheFilesOfEachSideAndTimeRange() {
        openDataTab(1001);
        SearchDataPartyActivity partyB = tile(R.id.partyb_ll);
        assertEquals("乙方资料", ((TextView) partyB.findViewById(R.id.title)).getText().toString());
        RecyclerView list = partyB.findViewById(R.id.recycler);
        assertShows(list, "梁底碳纤维布粘贴.jpg", "植筋拉拔试验报告.xlsx");
        // The second row's sender field starts with the sender's name and a space, followed by
        // more text.
        assertTrue(((TextView) Screens.row(list, 1).findViewById(R.id.uid)).getText().toString().startsWith("李工 "));
        // The second time-range button narrows the same list to one file, and the third brings
        // both back, so the filter works on the list already on screen.
        Screens.click(partyB.findViewById(R.id.rb2));
        assertShows(list, "梁底碳纤维布粘贴.jpg");

        Screens.click(partyB.findViewById(R.id.rb3));
        assertShows(list, "梁底碳纤维布粘贴.jpg", "植筋拉拔试验报告.xlsx");

        // Each tile starts a new screen, and only its list is checked. For this user, each of
        // these lists holds one file.
        assertShows(tile(R.id.partya_ll).findViewById(R.id.recycler), "加固设计图纸.pdf");

        assertShows(tile(R.id.audit_ll).findViewById(R.id.recycler), "加固工程结算单.docx");
        assertShows(tile(R.id.privacy_ll).findViewById(R.id.recycler), "脚手架租赁合同.pdf");
    }

    @Test
    public void searchByFileOrSenderName() {
        openDataTab(1001);
        SearchDataActivity search = tile(R.id.search_ll);
        RecyclerView list = search.findViewById(R.id.recycler);
        EditText keyword = search.findViewById(R.id.et);
        keyword.setText("报告");
        assertShows(list, "植筋拉拔试验报告.xlsx");
        keyword.setText("王工");
        assertShows(list, "加固工程结算单.docx");
        assertEquals("王工", ((TextView) Screens.row(list, 0).findViewById(R.id.uid)).getText().toString());
        // a search that finds nothing leaves no earlier file listed
        keyword.setText("混凝土配合比");
        // With no file arguments, the wait needs an empty data list and the row loop checks
        // nothing.
        assertShows(list);
    }

    @Test
    public void emptySearchIsRefused() {
        openDataTab(1001);
        SearchDataActivity search = tile(R.id.search_ll);
        EditText keyword = search.findViewById(R.id.et);
        // Firing the search action on an empty field should only raise the refusal toast, without
        // any search being made.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.toastShown("请输入要查询的内容"));
    }
}
