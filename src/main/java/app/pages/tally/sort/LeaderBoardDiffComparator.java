package app.pages.tally.sort;

import com.gardevex.whalecost.components.biz.Tally.TallyLeaderBoardCell;
import com.gardevex.whalecost.pages.TallyAnnualReport.TallyAnnualReportPage;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * Orders leaderboard keys by the absolute gap between volume and previousVolume, largest first.
 * A key with no entry counts as a gap of zero.
 */
public final class LeaderBoardDiffComparator implements Comparator{
   	private final  TallyAnnualReportPage page;
	@Override
	public  final   int compare(Object o1, Object o2) {
	  TallyLeaderBoardCell.CellData a= page.categoryStats.get((String)o1);
      TallyLeaderBoardCell.CellData b= page.categoryStats.get((String)o2);
	  
      BigDecimal as=BigDecimal.ZERO,bs=BigDecimal.ZERO;
      if(a!=null){
	      as=a.volume.subtract(a.previousVolume).abs();
      }
       if(b!=null){
	      bs=b.volume.subtract(b.previousVolume).abs();
      }
      
       // b is compared to a for descending order; gaps 5 and 2 sort 5 first.
       return bs.compareTo(as);
	}
 public   LeaderBoardDiffComparator(TallyAnnualReportPage p) {
       page= p;
        }
}
