/*
 * Holds one method that creates two empty string lists and discards them.
 */
package cn.gov.selladex.talent.Activity.Main;

import java.util.ArrayList;
import java.util.List;

public class Test {

    void createEmptyLists() {
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList();
    }
}
