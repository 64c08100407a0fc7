/*
 * Gson TypeToken capturing the generic type List of HomeCollectionViewCell.CellData, so Gson can
 * rebuild typed cell lists.
 */
package app.pages.home;

import app.pages.home.cell.HomeCollectionViewCell;

import java.util.List;

public class IdeaCountListTypeToken extends com.google.gson.reflect.TypeToken<List<HomeCollectionViewCell.CellData>> {

    public IdeaCountListTypeToken(HomePage page) {
    }
}
