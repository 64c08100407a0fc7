/*
 * Robolectric tests that drive the record page's category list and add-category page, and check
 * each change against the server's category list as well as the screen. Each test logs in or signs
 * in with a different mobile number and opens the record page first. The list page is the next
 * activity after the first right bar button is tapped. expenseCategories turns the server's
 * expense lists into one string, so one assertion pins both the order and which side of the bar
 * each name is on. row finds a cell by its title.
 */
package jobs.tally;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tally.category.list.cell.TallyCategoryCell;

import com.gardevex.whalecost.pages.TallyCategoryAdd.TallyCategoryAddPage;
import com.gardevex.whalecost.pages.TallyCategoryList.TallyCategoryListPage;
import com.gardevex.whalecost.pages.VelraVo.VelraVoPage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Managing the categories and adding one of one's own, from the record page (C13, C14), and their rules. */
public class CategoriesTest extends TallyTest {

    /** The backend's expense categories: shown ones, then " | " and the removed ones. */
    private String expenseCategories() throws Exception {
        // The lists are read from the server with the signed-in token rather than from the screen,
        // so an assertion on this string checks that a change reached the backend.
        JsonObject expenditure = call("/tally/category/list", "{}", token).getAsJsonObject("data").getAsJsonObject("expenditure");
        StringBuilder sb = new StringBuilder();
        // Shown names each get a trailing space and removed names a leading one. Shown 餐饮, 交通 with
        // removed 购物 give "餐饮 交通 | 购物", and nothing removed leaves a bare trailing "|".
        expenditure.getAsJsonArray("showList").forEach(c -> sb.append(c.getAsJsonObject().get("name").getAsString()).append(' '));
        sb.append('|');
        expenditure.getAsJsonArray("deletedList").forEach(c -> sb.append(' ').append(c.getAsJsonObject().get("name").getAsString()));
        return sb.toString();
    }

    /** The row of the category list that shows this name. */
    private static TallyCategoryCell row(TallyCategoryListPage page, String name) {
        RecyclerView rows = page.tableView.recyclerView;
        // Only children attached to the RecyclerView are searched, so a row that is not laid out
        // is not found and ends in the error below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            if (rows.getChildViewHolder(child) instanceof TallyCategoryCell && ((TallyCategoryCell) rows.getChildViewHolder(child))
                    .titleLabel.getText().toString().equals(name)) {
                return (TallyCategoryCell) rows.getChildViewHolder(child);
            }
        }
        // The error carries the page's texts, so a failure shows what was on screen.
        throw new AssertionError("no row " + name + ":\n" + texts(page));
    }

    @Test
    public void c13_removeRestoreAndReorderCategoriesSynced() throws Exception {
        login("13800003113");
        VelraVoPage record = open(VelraVoPage.class, null);
        tap(record.navigationBar.rightBarButtonItems.get(0));
        TallyCategoryListPage list = (TallyCategoryListPage) next(record);
        // The page opens with its title and the two side tabs, then the expense rows in their
        // default order.
        assertTrue(texts(list), texts(list).startsWith("设置\n支出\n收入\n餐饮\n购物\n交通\n"));

        // Tapping a shown row's button removes it. The row turns into an add row (isAdd) at the
        // end, after 其他, and the server lists 购物 after the bar.
        tap(row(list, "购物").button);
        until(() -> row(list, "购物").isAdd);
        assertTrue(texts(list), texts(list).contains("交通\n娱乐\n") && texts(list).endsWith("其他\n购物\n"));
        assertEquals("餐饮 交通 娱乐 居家 通讯 医疗 学习 美妆 宠物 运动 其他 | 购物", expenseCategories());
        // Tapping the button again restores the category at the end of the shown list, after 其他,
        // not in its former place.
        tap(row(list, "购物").button);
        until(() -> !row(list, "购物").isAdd);
        assertEquals("餐饮 交通 娱乐 居家 通讯 医疗 学习 美妆 宠物 运动 其他 购物 |", expenseCategories());

        View fun = row(list, "娱乐").itemView;
        // Dragging 娱乐 up by one and a half row heights moves it above 交通, turning 餐饮 交通 娱乐 into 餐饮
        // 娱乐 交通.
        holdAndDrag(fun, -1.5f * fun.getHeight());
        assertTrue(texts(list), texts(list).contains("餐饮\n娱乐\n交通\n居家\n"));
        leave(list);
        // The order is only checked on the server after leaving the list page, and the condition
        // is retried; a failed call counts as not yet synced rather than as a test error.
        until(() -> {
            try {
                return expenseCategories().startsWith("餐饮 娱乐 交通 ");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("餐饮 娱乐 交通 居家 通讯 医疗 学习 美妆 宠物 运动 其他 购物 |", expenseCategories());
        back(record);
        // Back on the record page, the expense grid follows the new order too.
        assertTrue(texts(record.expenseView), texts(record.expenseView).startsWith("餐饮\n娱乐\n交通\n居家\n"));
    }

    @Test
    public void c14_addACustomCategoryWithAnIcon() throws Exception {
        login("13800003114");
        VelraVoPage record = open(VelraVoPage.class, null);
        // 添加类别 in the expense grid opens the add page for an expense category, with the 美食 icon
        // group first.
        tap(record.expenseView, "添加类别");
        TallyCategoryAddPage add = (TallyCategoryAddPage) next(record);
        assertTrue(texts(add), texts(add).startsWith("添加支出类别\n确认\n美食\n"));

        // One child of the page's first RecyclerView is tapped as the icon; the saved category
        // carries type 美食.
        tap(view(add, RecyclerView.class).getChildAt(3));
        add.categoryNameField.setText("奶茶");
        tap(add, "确认");
        until(add::isFinishing);
        assertTrue(add.isFinishing());
        // A new custom category is appended to the shown list right after 其他, with nothing
        // removed.
        assertTrue(expenseCategories(), expenseCategories().endsWith("其他 奶茶 |"));
        back(record);
        // Coming back, the new category is already selected on the record page and heads its input
        // view with an amount of 0.
        assertEquals("奶茶", record.selectedCategory.categoryName);
        assertEquals("美食", record.selectedCategory.categoryType);
        assertTrue(texts(record.inputView), texts(record.inputView).startsWith("奶茶\n0\n"));
    }

    @Test
    public void aNewCategoryNeedsAnIconAndAShortUnusedName() throws Exception {
        login("13800003141");
        VelraVoPage record = open(VelraVoPage.class, null);
        tap(record.incomeView, "添加类别");
        TallyCategoryAddPage add = (TallyCategoryAddPage) next(record);
        assertTrue(texts(add), texts(add).startsWith("添加收入类别\n"));

        // The checks run in order: a missing icon is reported before an empty name.
        tap(add, "确认");
        assertEquals("请选择图标", ShadowToast.getTextOfLatestToast());
        tap(view(add, RecyclerView.class).getChildAt(1));
        tap(add, "确认");
        assertEquals("请至少输入一个字符", ShadowToast.getTextOfLatestToast());
        // Setting five characters is cut back to four with a toast; the limit is four Chinese
        // characters or eight other characters.
        add.categoryNameField.setText("一二三四五");
        assertEquals("最多输入4个汉字或8个字符", ShadowToast.getTextOfLatestToast());
        assertEquals("一二三四", add.categoryNameField.getTxt());
        // 工资 is already an income category, so saving is refused with a toast, the page stays
        // open, and the server's income shown list still has 6 entries.
        add.categoryNameField.setText("工资");
        tap(add, "确认");
        until(() -> "该类别已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该类别已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(6, call("/tally/category/list", "{}", token).getAsJsonObject("data").getAsJsonObject("income")
                .getAsJsonArray("showList").size());
    }

    @Test
    public void aRemovedCustomCategoryIsGoneWhileABuiltInOneCanComeBack() throws Exception {
        // The account and the custom category 奶茶 are set up through the API alone and synced
        // before any page opens.
        token = signIn("13800003142").getToken();
        call("/tally/category/add", "{\"name\":\"奶茶\",\"icon\":\"food_03\",\"type\":\"美食\",\"inout\":false}", token);
        sync();
        VelraVoPage record = open(VelraVoPage.class, null);
        tap(record.navigationBar.rightBarButtonItems.get(0));
        TallyCategoryListPage list = (TallyCategoryListPage) next(record);
        // A custom row carries an extra (自定义) line under its name.
        assertTrue(texts(list), texts(list).contains("其他\n奶茶\n(自定义)\n"));

        // Removing a custom category drops it from the list and from the server's removed list.
        // The built-in 购物, in contrast, moves to the end as an add row and stays restorable.
        tap(row(list, "奶茶").button);
        until(() -> !texts(list).contains("奶茶"));
        tap(row(list, "购物").button);
        until(() -> row(list, "购物").isAdd);
        assertTrue(texts(list), texts(list).endsWith("其他\n购物\n") && !texts(list).contains("奶茶"));
        assertEquals("餐饮 交通 娱乐 居家 通讯 医疗 学习 美妆 宠物 运动 其他 | 购物", expenseCategories());
    }
}
