/*
 * Stand-in for the hosting website's sign-in service, which is not part of this program: the
 * session that a successful sign-in hands out.
 */
package com.dranetor.security.client.entity;

import java.io.Serializable;

public class SecuritySessionSer implements Serializable
{
    private String fUserName;

    public SecuritySessionSer(String userName)
    {
        fUserName = userName;
    }
}
