/*
 * Kinds of app update, each given an integer code through CodeValue. Codes rise with how strongly
 * the update is required.
 */
package app.common;

public enum UpdateMode implements CodeValue {
    Latest(10),//最新版本
    NotNecessary(20),//非必须更新
    Force(30);//强制更新

    private final int value;

    private UpdateMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
