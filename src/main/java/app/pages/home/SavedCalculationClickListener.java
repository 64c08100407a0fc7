/*
 * View click listener that opens SavedCalculationPage from the home page with null extras; the
 * clicked view is not used.
 */
package app.pages.home;

import android.view.View;

import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

public final class SavedCalculationClickListener implements View.OnClickListener {

    public final HomePage page;

    public SavedCalculationClickListener(HomePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        this.page.navigateWithExtras(SavedCalculationPage.class, null);
    }
}
