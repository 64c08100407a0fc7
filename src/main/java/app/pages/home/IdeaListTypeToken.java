package app.pages.home;

import app.pages.home.cell.HomeCollectionViewCell;

import java.util.List;

/**
 * Keeps List<HomeCollectionViewCell.CellData> as the superclass type argument; the page argument
 * is not stored.
 */
public class IdeaListTypeToken extends b.f.b.f0.a_2<List<HomeCollectionViewCell.CellData>> {

    public IdeaListTypeToken(HomePage page) {
    }
}
