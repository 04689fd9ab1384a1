package com.dranetor.runtime.model;

/**
 * A resource that a task of a process uses: the task's name, the resource's name and its type,
 * stored as given.
 */
public class TaskResources extends ModelElement
{
    private String task_id;
    private String res_id;
    private String res_type;

    public void setTaskId(String id)
    {
        task_id = id;
    }

    public void setResId(String id)
    {
        res_id = id;
    }

    public void setResType(String type)
    {
        res_type = type;
    }
}
