/*
 * Analytics parameter map that marks a delete action; the given input is not read.
 */
package app.evravex;

import com.gardevex.whalecost.components.biz.EvraVexInput.TKDateSingleLineInput;

import java.util.HashMap;

public class DeleteActionParams extends HashMap<String, Object> {

  public DeleteActionParams(TKDateSingleLineInput input) {
    this.put("action", "delete");
  }
}
