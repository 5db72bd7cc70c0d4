/*
 * Holds one chat account's password plus its friend, blocked and pinned user lists, and its
 * pending invites. Each list stays null until its first add creates it, so a getter can return
 * null. Adds never check for duplicates, while removeFriend matches entries by id instead of by
 * object reference.
 */
package com.evnera.fitbill.chat.model;

import com.evnera.fitbill.chat.domain.InviteMessage;
import com.evnera.fitbill.entity.EsUser;

import java.util.ArrayList;
import java.util.List;

public class IMModel {

    private String password;
    private List<EsUser> friends;
    private List<EsUser> blacks;
    private List<EsUser> tops;

    private List<InviteMessage> newInvites;

    public IMModel() {
    }

    public IMModel(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<EsUser> getFriends() {
        return this.friends;
    }

    public List<EsUser> getBlacks() {
        return this.blacks;
    }

    public List<EsUser> getTops() {
        return this.tops;
    }

    public List<InviteMessage> getNewInvites() {
        return this.newInvites;
    }

    /**
     * The same user added twice is stored twice; a later removeFriend clears both entries.
     */
    public void addFriend(EsUser user) {
        if (this.friends == null) {
            this.friends = new ArrayList<EsUser>();
        }

        this.friends.add(user);
    }

    public void addFriend(List<EsUser> users) {
        if (this.friends == null) {
            this.friends = new ArrayList<EsUser>();
        }

        this.friends.addAll(users);
    }

    /**
     * Removes every entry whose id matches, so duplicates go too. Example: for friends [A, B(id
     * 5), C(id 5)] and a user with id 5, B is removed at index 1, C moves into index 1 and is
     * removed on the next pass, leaving [A].
     */
    public void removeFriend(EsUser user) {
        if (this.friends == null || user == null) {
            return;
        }
        for (int i = 0; i < friends.size(); i++) {
            if (user.sameId(this.friends.get(i))) {
                this.friends.remove(i);
                // stay on the index that now holds the next element
                i--;
            }
        }
    }


    /**
     * The blocked list has no remove method here, so it only ever grows.
     */
    public void addBlack(EsUser user) {
        if (this.blacks == null) {
            this.blacks = new ArrayList<EsUser>();
        }

        this.blacks.add(user);
    }

    public void addBlack(List<EsUser> users) {
        if (this.blacks == null) {
            this.blacks = new ArrayList<EsUser>();
        }

        this.blacks.addAll(users);
    }


    public void addTop(EsUser user) {
        if (this.tops == null) {
            this.tops = new ArrayList<EsUser>();
        }
        this.tops.add(user);
    }

    public void addTop(List<EsUser> users) {
        if (this.tops == null) {
            this.tops = new ArrayList<EsUser>();
        }
        this.tops.addAll(users);
    }


}
