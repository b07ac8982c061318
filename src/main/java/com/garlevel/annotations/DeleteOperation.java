package com.garlevel.annotations;

/**
 * An annotation was deleted; undo puts it back.
 */
public class DeleteOperation extends Operations
{
}
