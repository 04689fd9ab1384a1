package com.dranetor.runtime.model;

/**
 * A procedure that a task of a process follows: the task's name, the procedure's name and its
 * type, stored as given.
 */
public class TaskProcedures extends ModelElement
{
    private String task_id;
    private String proced_id;
    private String proced_type;

    public void setTaskId(String id)
    {
        task_id = id;
    }

    public void setProcedId(String id)
    {
        proced_id = id;
    }

    public void setProcedType(String type)
    {
        proced_type = type;
    }
}
