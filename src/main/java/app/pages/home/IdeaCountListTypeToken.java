package app.pages.home;

import app.pages.home.cell.HomeCollectionViewCell;

import java.util.List;

/**
 * Same type argument as IdeaListTypeToken; the page argument is not stored.
 */
public class IdeaCountListTypeToken extends b.f.b.f0.a_2<List<HomeCollectionViewCell.CellData>> {

    public IdeaCountListTypeToken(HomePage page) {
    }
}
