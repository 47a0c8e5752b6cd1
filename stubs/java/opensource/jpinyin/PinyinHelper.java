// Stand-in for jpinyin's old package (opensource.jpinyin): hands on to the served jpinyin
// (com.github.stuxuhai.jpinyin).
package opensource.jpinyin;

public class PinyinHelper {
    public static String getShortPinyin(String str) {
        return com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(str);
    }
}
