// Stand-in for the app's server, which can't be had: part of the replacement WhaleCostBackend runs.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.WhaleCostBackend.GSON;
import static backend.WhaleCostBackend.bad;
import static backend.WhaleCostBackend.m;

/** Each account's ledger (TallyModel entries) and its expense and income categories. */
final class Ledger {

    /** The app's TallyModel fields. */
    static final class Tally {
        String tallyId, accountId, categoryName, categoryType, date, icon, remark, volume;
        Long categoryId;
        long createdAt, updatedAt;
        boolean deleted, inout;
    }

    /** The app's TallyCategoryModel fields; type "0" is a built-in category, kept when removed. */
    static final class Category {
        Long categoryId;
        String icon, name, type;
        transient boolean inout;
    }

    static final class Book {
        final List<Tally> tallies = new ArrayList<>();
        final List<Category> expenditureShow = new ArrayList<>(), expenditureDeleted = new ArrayList<>();
        final List<Category> incomeShow = new ArrayList<>(), incomeDeleted = new ArrayList<>();
    }

    /** Icon names for the add-category page: 15 sections of the sizes the page lays out. */
    static final List<String> ICONS = new ArrayList<>();

    static {
        String[] sections = {"food", "entertainment", "shopping", "beauty", "digital", "traffic", "study", "office", "home",
                "life", "family", "pet", "fitness", "medical", "finance"};
        int[] sizes = {31, 24, 29, 26, 7, 12, 9, 4, 22, 9, 5, 3, 4, 7, 7};
        for (int s = 0; s < sections.length; s++) {
            for (int k = 1; k <= sizes[s]; k++) ICONS.add(String.format("%s_%02d", sections[s], k));
        }
    }

    private static final String[][] EXPENDITURE = {{"餐饮", "food_01"}, {"购物", "shopping_01"}, {"交通", "traffic_01"},
            {"娱乐", "entertainment_01"}, {"居家", "home_01"}, {"通讯", "digital_01"}, {"医疗", "medical_01"}, {"学习", "study_01"},
            {"美妆", "beauty_01"}, {"宠物", "pet_01"}, {"运动", "fitness_01"}, {"其他", "life_01"}};
    private static final String[][] INCOME = {{"工资", "finance_01"}, {"奖金", "finance_02"}, {"理财", "finance_03"},
            {"兼职", "office_01"}, {"红包", "family_01"}, {"其他", "finance_04"}};

    final WhaleCostBackend backend;
    final Map<String, Book> books = new HashMap<>();
    private long nextTally = 1, nextCategory = 1001;

    Ledger(WhaleCostBackend b) {
        backend = b;
        b.route(this::add, "/tally/add");
        b.route(this::update, "/tally/update");
        b.route(c -> {
            Book book = book(c);
            if (!book.tallies.removeIf(t -> t.tallyId.equals(c.s("tallyId")))) throw bad("该账目不存在");
            return null;
        }, "/tally/delete");
        b.route(c -> m("list", sorted(book(c).tallies)), "/tally/list");
        b.route(this::synchronize, "/tally/synchronize");
        b.route(c -> categories(book(c)), "/tally/category/list");
        b.route(this::addCategory, "/tally/category/add");
        b.route(this::deleteCategory, "/tally/category/delete");
        b.route(this::orderCategories, "/tally/category/synchronize");
        b.route(c -> m("icons", ICONS), "/tally/category/extra/list");
    }

    Book book(Call c) {
        return books.computeIfAbsent(c.user().accountId, id -> {
            Book book = new Book();
            for (int k = 0; k < EXPENDITURE.length; k++) book.expenditureShow.add(category(k + 1, EXPENDITURE[k], false));
            for (int k = 0; k < INCOME.length; k++) book.incomeShow.add(category(EXPENDITURE.length + k + 1, INCOME[k], true));
            return book;
        });
    }

    private static Category category(long id, String[] nameIcon, boolean income) {
        Category category = new Category();
        category.categoryId = id;
        category.name = nameIcon[0];
        category.icon = nameIcon[1];
        category.type = "0";
        category.inout = income;
        return category;
    }

    private static List<Tally> sorted(List<Tally> tallies) {
        List<Tally> out = new ArrayList<>(tallies);
        out.sort(Comparator.comparing((Tally t) -> t.date == null ? "" : t.date).thenComparingLong(t -> t.createdAt).reversed());
        return out;
    }

    /** A new entry from TallyAddReq fields (or a TallyModel of the sync's created list). */
    private Tally create(Book book, Params p, String accountId) {
        Tally t = GSON.fromJson(p.json, Tally.class);
        validate(t);
        t.tallyId = String.valueOf(nextTally++);
        t.accountId = accountId;
        t.createdAt = t.updatedAt = System.currentTimeMillis();
        t.deleted = false;
        book.tallies.add(t);
        return t;
    }

    private static void validate(Tally t) {
        if (Params.num(t.volume, "volume") <= 0) throw bad("请输入金额");
        if (t.date == null || t.date.isEmpty()) throw bad("请选择日期");
    }

    private Object add(Call c) {
        return create(book(c), c, c.user().accountId);
    }

    private Tally replace(Book book, Params p) {
        Tally old = null;
        for (Tally t : book.tallies) if (t.tallyId.equals(p.s("tallyId"))) old = t;
        if (old == null) throw bad("该账目不存在");
        Tally t = GSON.fromJson(p.json, Tally.class);
        validate(t);
        t.accountId = old.accountId;
        t.createdAt = old.createdAt;
        t.updatedAt = System.currentTimeMillis();
        t.deleted = false;
        book.tallies.set(book.tallies.indexOf(old), t);
        return t;
    }

    private Object update(Call c) {
        return replace(book(c), c);
    }

    /** Applies the app's offline queues: created (no id yet), updated and deleted entries. */
    private Object synchronize(Call c) {
        Book book = book(c);
        for (Params p : c.objs("createdList")) create(book, p, c.user().accountId);
        for (Params p : c.objs("updatedList")) {
            if (p.has("tallyId") && book.tallies.stream().anyMatch(t -> t.tallyId.equals(p.s("tallyId")))) replace(book, p);
        }
        for (Params p : c.objs("deletedList")) book.tallies.removeIf(t -> t.tallyId.equals(p.s("tallyId")));
        return null;
    }

    private static Map<String, Object> categories(Book book) {
        return m("expenditure", m("showList", book.expenditureShow, "deletedList", book.expenditureDeleted),
                "income", m("showList", book.incomeShow, "deletedList", book.incomeDeleted));
    }

    private static Category byId(List<Category> list, String id) {
        for (Category x : list) if (String.valueOf(x.categoryId).equals(id)) return x;
        return null;
    }

    /**
     * Restores a removed built-in category (categoryId given) or adds a custom one, last among the shown ones as the
     * app keeps it; data: its id.
     */
    private Object addCategory(Call c) {
        Book book = book(c);
        boolean income = c.b("inout");
        List<Category> show = income ? book.incomeShow : book.expenditureShow;
        List<Category> deleted = income ? book.incomeDeleted : book.expenditureDeleted;
        Category category = c.has("categoryId") ? byId(deleted, c.s("categoryId")) : null;
        if (category != null) {
            deleted.remove(category);
        } else {
            String name = c.s("name") == null ? "" : c.s("name").trim();
            if (name.isEmpty() || name.length() > 8) throw bad("类别名称为1-8个字");
            for (Category x : show) if (x.name.equals(name)) throw bad("该类别已存在");
            category = new Category();
            category.categoryId = nextCategory++;
            category.name = name;
            category.icon = c.s("icon");
            category.type = c.has("type") && !"0".equals(c.s("type")) ? c.s("type") : "1";
            category.inout = income;
        }
        show.add(category);
        return String.valueOf(category.categoryId);
    }

    private Object deleteCategory(Call c) {
        Book book = book(c);
        boolean income = c.b("inout");
        List<Category> show = income ? book.incomeShow : book.expenditureShow;
        Category category = byId(show, c.s("categoryId"));
        if (category == null) throw bad("该类别不存在");
        show.remove(category);
        if ("0".equals(category.type)) (income ? book.incomeDeleted : book.expenditureDeleted).add(category);
        return null;
    }

    /** Puts the shown categories in the order of the ids sent. */
    private Object orderCategories(Call c) {
        Book book = book(c);
        reorder(book.expenditureShow, c.strs("expenditureIds"));
        reorder(book.incomeShow, c.strs("incomeIds"));
        return null;
    }

    private static void reorder(List<Category> show, List<String> ids) {
        List<Category> ordered = new ArrayList<>();
        for (String id : ids) {
            Category x = byId(show, id);
            if (x != null && !ordered.contains(x)) ordered.add(x);
        }
        for (Category x : show) if (!ordered.contains(x)) ordered.add(x);
        show.clear();
        show.addAll(ordered);
    }
}
