/*
 * Holds one byte array, dibInfo, as a package-private data holder.
 */
package com.garlevel.wang;

class AN_IMAGE_STRUCT
{
    byte[] dibInfo;
}
