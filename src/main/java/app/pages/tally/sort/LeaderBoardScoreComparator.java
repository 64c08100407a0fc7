package app.pages.tally.sort;

import com.gardevex.whalecost.components.biz.Tally.TallyLeaderBoardCell;
import com.gardevex.whalecost.pages.TallyAnnualReport.TallyAnnualReportPage;

import java.util.Comparator;
import java.util.Objects;

/**
 * Orders leaderboard keys by total, highest first. Every key must be in leaderBoardData, because a
 * missing one throws NullPointerException.
 */
public final class LeaderBoardScoreComparator implements Comparator{
   	private final  TallyAnnualReportPage page;
	@Override
	public  final   int compare(Object o1, Object o2) {
	  TallyLeaderBoardCell.CellData a= page.leaderBoardData.get((String)o1);
          TallyLeaderBoardCell.CellData b= page.leaderBoardData.get((String)o2);
	  return Objects.<TallyLeaderBoardCell.CellData>requireNonNull(b).total.compareTo(Objects.<TallyLeaderBoardCell.CellData>requireNonNull(a).total);
	}
 public   LeaderBoardScoreComparator(TallyAnnualReportPage p) {
       page= p;
        }
}
