package com.dranetor.runtime.model;

/**
 * A user that the organization model does not list, known only by its user id. It belongs to a
 * unit of its own, named "Unknown".
 */
public class UnknownEmployee extends Employee
{
    public UnknownEmployee(String aUserId)
    {
        super(new OrganizationUnit("Unknown", ""), aUserId);
    }
}
