/*
 * Gson TypeToken for List of HomeCollectionViewCell.CellData, letting Gson keep the element type
 * when deserializing.
 */
package app.pages.home;

import app.pages.home.cell.HomeCollectionViewCell;

import java.util.List;

public class IdeaListTypeToken extends com.google.gson.reflect.TypeToken<List<HomeCollectionViewCell.CellData>> {

    public IdeaListTypeToken(HomePage page) {
    }
}
