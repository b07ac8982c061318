/*
 * Pairs two java.awt.Point corners, each starting at (0,0) on construction.
 */
package com.garlevel.wang;

import java.awt.Point;

class BoundingRectangle
{
    Point     startPoint =  new Point() ;
    Point    endPoint   =  new Point() ;

}
