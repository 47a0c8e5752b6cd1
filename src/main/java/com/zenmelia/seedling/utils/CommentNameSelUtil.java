/*
 * Turns an "@"-separated comment string into the team members it mentions. Each segment is
 * prefix-matched against every person's employee name. Empty text or a null list yields an empty
 * list.
 */
package com.zenmelia.seedling.utils;

import android.text.TextUtils;

import com.zenmelia.seedling.modle.TeamWorkPersons;

import java.util.LinkedList;
import java.util.List;

public class CommentNameSelUtil {


    public static final List<TeamWorkPersons> findPerson(final String commentName,
                                                         final List<TeamWorkPersons> orginPersons) {

        final List<TeamWorkPersons> dealPersons = new LinkedList<TeamWorkPersons>();
        if (TextUtils.isEmpty(commentName) || orginPersons == null) {
            return dealPersons;
        }

        String[] names = commentName.split("@");
        if (names.length == 0) {
            return dealPersons;
        }

        for (String str : names) {

            for (TeamWorkPersons descPerson : orginPersons) {
                if (!str.startsWith(descPerson.getEmployeeName())) {
                    continue;
                }
                dealPersons.add(descPerson);

                // This break leaves only the inner loop, and the outer loop still visits the
                // remaining segments. Example: "x@Li@Wang" splits into 3 segments, which is the
                // cap checked here.
                if (dealPersons.size() == names.length) {
                    break;
                }
            }

        }

        return dealPersons;
    }
}
