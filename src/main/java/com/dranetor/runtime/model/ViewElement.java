package com.dranetor.runtime.model;

/**
 * A view of a model element in a process diagram. The model element may be null.
 */
public abstract class ViewElement extends Element
{
    private ModelElement fModelElement;

    public ViewElement(ModelElement aModelElement)
    {
        fModelElement = aModelElement;
    }

    public ModelElement getModelElement()
    {
        return fModelElement;
    }

    protected String paramString()
    {
        return super.paramString()
            + ", ModelElement= "
            + ((fModelElement != null) ? fModelElement.getName() : "");
    }
}
