/*
 * Receives the calculator instruction response. On a zero code it stores the response's contents
 * on the instruction view and reloads that view's table so the cells show them.
 */
package app.calculator.instruction;

import app.net.request.ApiClient;

import com.gardevex.whalecost.components.biz.Calculator.InstructionView.CalculatorInstructionView;
import com.gardevex.whalecost.http.models.Calculator.CalculatorInstruction.CalculatorInstructionRes;
import com.gardevex.whalecost.http.models.TKRes;

public final class InstructionResCallback implements ApiClient.ResponseListener {
  public final CalculatorInstructionView view;

  public InstructionResCallback(CalculatorInstructionView view) {
    this.view = view;
  }

  @Override
  public final void onResponse(final TKRes res) {
    CalculatorInstructionRes instructionRes = (CalculatorInstructionRes) res;
    // Any other code leaves the view's current contents and table unchanged.
    if (instructionRes.getCode() == 0) {
      view.contents = instructionRes.getData().getContents();
      view.tableView.reloadData();
    }
  }
}
