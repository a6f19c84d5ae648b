/*
 * Two string helpers for JSON text: one turns backslash escapes into real characters, the other
 * inserts newlines and tab indentation around brackets and commas for display. Both work character
 * by character without parsing JSON, so neither checks that the input is valid.
 */
package com.alritro.qfxmerchantapplication.tool.network;

public class JsonUtil {



    /**
     * json字符串,手动解析Unicode及\t、\r、\n、\f转义符
     */
    public static String decodeUnicode(String unicodeStr) {
        StringBuffer retBuf = new StringBuffer();
        int maxLoop = unicodeStr.length();
        for (int i = 0; i < maxLoop; i++) {
            char ch = unicodeStr.charAt(i);
            if (ch == '\\'){
                char nextChar = unicodeStr.charAt(i + 1);
                if (nextChar == 'u') {
                    int start = i + 2;
                    int end = i + 6;
                    // 四位16进制字符转int
                    int tmp = 0;
                    for (int x = start; x < end; x++) {
                        char y = unicodeStr.charAt(x);
                        switch (y) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                tmp = (tmp << 4) + (y - '0');
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                tmp = (tmp << 4) + 10 + (y - 'a');
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                tmp = (tmp << 4) + 10 + (y - 'A');
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    retBuf.append((char) tmp);
                    i = i + 5;
                    continue;
                } else if (nextChar == 't') {
                    nextChar = '\t';
                } else if (nextChar == 'r') {
                    nextChar = '\r';
                } else if (nextChar == 'n') {
                    nextChar = '\n';
                } else if (nextChar == 'f') {
                    nextChar = '\f';
                }
                // Escapes other than t, r, n, f and u keep the character after the backslash, so
                // \" yields a quote, \\ a backslash and \b a plain b.
                retBuf.append(nextChar);
                //跳过2字母的转义符号
                i = i + 1;
                continue;
            }
            retBuf.append(ch);
        }
        return retBuf.toString();
    }

    /**
     * 格式化json字符串
     *
     * @param jsonStr
     * @return 格式化后的json字符串
     */
    public static String formatJson(String jsonStr) {

        if (null == jsonStr || "".equals(jsonStr))
            return "";
        StringBuilder sb = new StringBuilder();
        char last = '\0';
        char current = '\0';
        int indent = 0;
        // Example: {"a":[1,2]} becomes {, newline, tab, "a":[, newline, two tabs, 1, comma,
        // newline, two tabs, 2, newline, tab, ], newline, }. Other characters, including existing
        // whitespace, are copied unchanged.
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    addIndentBlank(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // An unmatched closing bracket can drive indent below zero, and addIndentBlank
                    // then writes no tabs.
                    indent--;
                    addIndentBlank(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    // A comma directly after a backslash is copied without a line break.
                    if (last != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }

    /**
     * 添加缩进（tab）
     *
     * @param sb
     * @param indent
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }


}
