package com.dranetor.runtime.model;

/**
 * The classification of a task of a process: the task's name and up to five coding names, stored
 * as given.
 */
public class TaskClassifications extends ModelElement
{
    private String task_id;
    private String class1;
    private String class2;
    private String class3;
    private String class4;
    private String class5;

    public void setTaskId(String id)
    {
        task_id = id;
    }

    public void setClass1(String aClass)
    {
        class1 = aClass;
    }

    public void setClass2(String aClass)
    {
        class2 = aClass;
    }

    public void setClass3(String aClass)
    {
        class3 = aClass;
    }

    public void setClass4(String aClass)
    {
        class4 = aClass;
    }

    public void setClass5(String aClass)
    {
        class5 = aClass;
    }
}
