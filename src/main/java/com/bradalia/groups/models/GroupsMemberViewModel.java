/*
 * Plain holder pairing a list of ProfileItem2 members with a total count. Its accessors only read
 * and replace the fields, and nothing here ties the count to the list size.
 */
package com.bradalia.groups.models;

import com.bradalia.home.models.ProfileItem2;

import java.util.List;

public class GroupsMemberViewModel {
    List<ProfileItem2> profileItems;

    int totalCount;

    public List<ProfileItem2> getProfileItem2s() {
        return profileItems;
    }

    public void setProfileItem2s(List<ProfileItem2> profileItems) {
        this.profileItems = profileItems;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
