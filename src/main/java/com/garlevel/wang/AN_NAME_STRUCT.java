/*
 * Holds a single String field, name, as a package-private data holder.
 */
package com.garlevel.wang;

class AN_NAME_STRUCT
{
    String name;
}
