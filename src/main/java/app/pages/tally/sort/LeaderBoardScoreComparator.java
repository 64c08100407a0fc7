package app.pages.tally.sort;

import com.gardevex.whalecost.components.biz.Tally.TallyLeaderBoardCell;
import com.gardevex.whalecost.pages.TallyAnnualReport.TallyAnnualReportPage;

import java.util.Comparator;
import java.util.Objects;

/**
 * Orders leaderboard keys by volume, highest first. Every key must be in categoryStats, because a
 * missing one throws NullPointerException.
 */
public final class LeaderBoardScoreComparator implements Comparator{
   	private final  TallyAnnualReportPage page;
	@Override
	public  final   int compare(Object o1, Object o2) {
	  TallyLeaderBoardCell.CellData a= page.categoryStats.get((String)o1);
          TallyLeaderBoardCell.CellData b= page.categoryStats.get((String)o2);
	  return Objects.<TallyLeaderBoardCell.CellData>requireNonNull(b).volume.compareTo(Objects.<TallyLeaderBoardCell.CellData>requireNonNull(a).volume);
	}
 public   LeaderBoardScoreComparator(TallyAnnualReportPage p) {
       page= p;
        }
}
