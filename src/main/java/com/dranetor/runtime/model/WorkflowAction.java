package com.dranetor.runtime.model;

/**
 * An action that the workflow manager offers on an execution element; its id is what
 * RuntimeManager.doAction takes.
 */
public interface WorkflowAction
{
    int getId();

    String getName();
}
