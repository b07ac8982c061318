package com.garlevel.annotations;

/**
 * An annotation was added; undo removes it again.
 */
public class NewOperation extends Operations
{
}
