// Stand-in for the maker's sign-in client data access: users and org nodes of the directory.
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class UCDaoFactory {
    private static final UCDaoFactory INSTANCE = new UCDaoFactory();

    public static UCDaoFactory getInstance() {
        return INSTANCE;
    }

    public UserDao newUserDao() {
        return new UserDao();
    }

    public OrgNodeDao newOrgNodeDao() {
        return new OrgNodeDao();
    }

    public static class UserDao {
        public User get(long uid, String realm) throws DaoException {
            return UCManager.getInstance().getUserById(uid, realm, false);
        }

        public List<User> getUserInfo(long[] uids, String realm) throws DaoException {
            List<User> out = new ArrayList<>();
            for (long uid : uids) {
                User u = get(uid, realm);
                if (u != null) {
                    out.add(u);
                }
            }
            return out;
        }

        /** People of the org whose name or uid contains the text, a page of them. */
        public List<User> search(String text, long orgId, long nodeId, int size, int offset) throws DaoException {
            List<User> out = new ArrayList<>();
            for (User u : UCManager.getInstance().allUsers()) {
                if (u.getOrgId() == orgId && (u.getNickName().contains(text) || String.valueOf(u.getUid()).contains(text))) {
                    out.add(u);
                }
            }
            return out.subList(Math.min(offset, out.size()), Math.min(offset + size, out.size()));
        }
    }

    public static class OrgNodeDao {
        public OrgNode get(long orgId, long nodeId) throws DaoException {
            OrgNode node = UCManager.getInstance().getOrgNode(nodeId);
            if (node == null) {
                throw new DaoException(404, "no org node " + nodeId);
            }
            return node;
        }
    }
}
