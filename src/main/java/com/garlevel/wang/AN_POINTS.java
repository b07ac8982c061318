package com.garlevel.wang;

/**
 * Only the header counts are held here; the point list itself is not stored in this class.
 */
class AN_POINTS {
	int nMaxPoints;
	int nPoints;
	// followed by	POINT[  ] a dynamic array of POINTS --  (long , long)
};
