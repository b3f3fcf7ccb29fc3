/*
 * Holds two strings per area, indexed by area: the area screen draws the first above its label's
 * center line and the second below it.
 */
package unnamed;

public final class LevelTable {
   public static final String[][] entries = new String[][]{{"\u745e\u58eb\u5723\u83ab\u91cc\u5179", "\u96be\u5ea6\uff1a**"}, {"\u7f8e\u56fd\u79d1\u7f57\u62c9\u591a", "\u96be\u5ea6\uff1a***"}, {"\u65e5\u672c\u5317\u6d77\u9053", "\u96be\u5ea6\uff1a****"}, {"\u52a0\u62ff\u5927\u60e0\u65af\u52d2", "\u96be\u5ea6\uff1a*****"}, {"\u4e2d\u56fd\u54c8\u5c14\u6ee8", "\u96be\u5ea6\uff1a******"}};
}
