/*
 * Orders two version strings. Nulls and blanks count as lowest, and the rest are compared token by
 * token.
 */
package com.dortefen.csmainlib.utils;

public class VersionUtil {

  /**
   * 比较两个版本大小
   * @return 版本1小于版本2，则返回负数，版本1大于版本2，则返回正数，版本1等于版本2，则返回0
   */
  public static int compare(String version1, String version2) {
    if (version1 == null && version2 == null) {
      return 0;
    } else if (version1 == null) {
      return -1;
    } else if (version2 == null) {
      return 1;
    }
    version1 = version1.trim();
    version2 = version2.trim();
    if (version1.equals("") && version2.equals("")) {
      return 0;
    } else if (version1.equals("")) {
      return -1;
    } else if (version2.equals("")) {
      return 1;
    }
    // Splits on runs of characters that are not letters or digits, so "1.10-beta" becomes
    // ["1","10","beta"].
    String[] tokens1 = version1.split("[^a-zA-Z0-9]+");
    String[] tokens2 = version2.split("[^a-zA-Z0-9]+");
    int cnt = Math.min(tokens1.length, tokens2.length);

    // Runs one step past the shorter length, so that a version that is a prefix of the other is
    // ranked lower; "1.2" against "1.2.0" returns -1.
    for (int i = 0; i <= cnt; i++) {
      if (i == tokens1.length) {
        if (i != tokens2.length) {
          return -1;
        } else {
          return 0;
        }
      } else if (i == tokens2.length) {
        return 1;
      }

      // A token that is not a number stays at MAX_VALUE, so numbers rank below text; "3" against
      // "b" gives a negative result.
      int num1 = Integer.MAX_VALUE, num2 = Integer.MAX_VALUE;
      try {
        num1 = Integer.parseInt(tokens1[i]);
      } catch (Exception e) {
      }
      try {
        num2 = Integer.parseInt(tokens2[i]);
      } catch (Exception e) {
      }
      if (num1 != num2) {
        return num1 - num2;
      } else {
        // Equal numbers can still differ as text, so "01" against "1" ends up negative.
        int ret = tokens1[i].compareTo(tokens2[i]);
        if (ret != 0) {
          return ret;
        }
      }
    }
    return 0;
  }


}
