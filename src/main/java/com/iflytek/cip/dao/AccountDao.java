package com.iflytek.cip.dao;

/**
 * LoginActivity only declares a field of this type and never creates one; accounts are kept by
 * CIPAccountDao.
 */
public class AccountDao {
}
