/*
 * Pairs a block Name string with an int DataSize as package-private fields.
 */
package com.garlevel.wang;

class NAMEDBLOCK
{
    String Name;
    int DataSize;

}
