/*
 * Analytics parameter map that marks an add action; the given input is not read.
 */
package app.evravex;

import com.gardevex.whalecost.components.biz.EvraVexInput.TKDateSingleLineInput;

import java.util.HashMap;

public class AddActionParams extends HashMap<String, Object> {

  public AddActionParams(TKDateSingleLineInput input) {
    this.put("action", "add");
  }
}
