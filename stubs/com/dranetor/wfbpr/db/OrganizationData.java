/*
 * Stand-in for the hosting website's sign-in and permission service, which is not part of this
 * program: the organization a permission is asked for.
 */
package com.dranetor.wfbpr.db;

public class OrganizationData
{
    private String fOrgName;

    public OrganizationData()
    {
    }

    public void setOrgName(String orgName)
    {
        fOrgName = orgName;
    }
}
