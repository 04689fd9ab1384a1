package com.dranetor.runtime.model.collaboration;

import com.dranetor.runtime.model.ModelElement;

/**
 * A discussion forum, known by its name.
 */
public class Forum extends ModelElement
{
}
