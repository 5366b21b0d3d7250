/*
 * Tests whether a longitude/latitude pair falls inside a fixed outline of vertices, using a
 * winding-number count. A lazily created single instance turns consecutive vertex pairs into
 * Segment objects once, with both coordinates multiplied by 100000. containsPoint scales its input
 * the same way, returns true at once when the point lies on a segment, and otherwise sums signed
 * crossings over the segments in vertex order. Point2 and Segment are inner classes, so they need
 * an enclosing ChinaRegion and share its sign() tolerance for every zero test.
 */
package com.baidu.location.region;

import com.dodola.rocoo.Hack;

import java.util.LinkedList;
import java.util.ListIterator;

public class ChinaRegion implements RegionQuery {

	/**
	 * Stays null until the first getInstance call, which stores the one object that every later
	 * call returns.
	 */
	private static ChinaRegion instance = null;

	// the ordered longitude-latitude of China.
	private final static double[][] CHINA_POLYGON = {
            {120.0618433387417, 52.99310228080341},
            {114.4030602114635, 47.79652316426919},
            {119.3643163114595, 47.0727538006688},
            {111.7970645774334, 45.24511711870672},
            {104.9683464256928, 41.86250415619769},
            {97.59908065334047, 43.22977087596662},
            {90.17261155579693, 47.84045461669},
            {87.0887631003547, 49.35214107249469},
            {83.03712288618132, 47.19159646925913},
            {72.99264485060895, 39.20573694893438},
            {78.45303593116243, 31.72421462055291},
            {85.9177987174293, 27.93063907621388},
            {92.09912961486889, 27.71669293109786},
            {95.27333193620382, 28.98784762533811},
            {98.44114544032976, 27.28076394915907},
            {97.50681546607404, 24.71427385929992},
            {97.52260341956044, 23.71326829445317},
            {100.0708944887605, 21.1767365339876},
            {101.9206763604854, 21.13303015980818},
            {105.2746400703396, 23.11902125989214},
            {107.2643282303716, 21.45413888071461},
            {108.3761342632019, 17.31459516935326},
            {113.0483020881062, 16.81442875978696},
            {122.2284167146931, 21.66374045582697},
            {123.9556508773411, 35.66412873804383},
            {124.2746994608336, 39.77355430531934},
            {130.842836734007, 42.33514430285174},
            {132.9368688827846, 44.59499883995769},
            {135.3461562047301, 48.60080399436555},
            {131.7265723825281, 48.00330291274656},
            {124.4850194031389, 54.244770450984},
            {120.0618433387417, 52.99310228080341}};

	/**
	 * Raw list of Segment objects in vertex order, filled only by the constructor. The outline has
	 * 32 rows and the last repeats the first, so the list holds 31 segments and the last one
	 * closes the ring without wrap-around logic.
	 */
	private LinkedList edges = null;

	/**
	 * Builds segment i from rows i and i+1, so the loop stops at N - 1. Both coordinates are
	 * scaled by 100000, e.g. longitude 120.0618433387417 becomes 12006184.33387417. containsPoint
	 * must apply the same factor, or the comparisons would mix units.
	 */
	private ChinaRegion() {
		int N = CHINA_POLYGON.length;
		edges = new LinkedList();
		for (int i = 0; i < N - 1; i++) {
			edges.add(new Segment(new Point2(CHINA_POLYGON[i][0] * 100000,
					CHINA_POLYGON[i][1] * 100000), new Point2(
					CHINA_POLYGON[i + 1][0] * 100000,
					CHINA_POLYGON[i + 1][1] * 100000)));
		}
		// Never runs; keeps a reference to Hack.class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The first call runs the constructor and caches the result, and every later call returns that
	 * cached object, so the segment list is built once.
	 */
	public static ChinaRegion getInstance() {
		if (instance == null) {
			instance = new ChinaRegion();
		}
		return instance;
	}

	/**
	 * Returns true for points inside the outline or on its boundary, and false outside. wn goes up
	 * for each segment crossing upward past the point's latitude with the point on its left, and
	 * down for each crossing downward with the point on its right. A nonzero total means the
	 * outline winds around the point, whichever direction its vertices run.
	 */
	public boolean containsPoint(double longitude, double latitude) {
		try {
			// Same factor as the constructor, so p and the segment ends share units.
			Point2 p = new Point2(longitude * 100000, latitude * 100000);
			int wn = 0; // the winding number counter
			ListIterator iter = edges.listIterator(0);
			while (iter.hasNext()) {
				Segment e = (Segment) iter.next();
				// edge from V[i] to V[i+1]
				if (e.isOnSegment(p)) {
					// Boundary points count as inside and skip the crossing count entirely.
					return true;
				}
				// Positive when p is left of the segment's start-to-end direction, negative when
				// right, and 0 when collinear within the sign tolerance.
				int isLeft = sign(e.crossProduct(p));
				// These compare each end's y with p.y: -1 below, 0 level, 1 above.
				int p1_y = sign(e.start.y - p.y);
				int p2_y = sign(e.end.y - p.y);

				// Upward crossing: start at or below p.y, end strictly above. Example: for segment
				// (10,0) to (10,10) and p (5,5), the cross product is 50, so isLeft is 1, p1_y is
				// -1 and p2_y is 1, and wn becomes 1. The half-open test counts a vertex lying
				// exactly at p.y once: with segments (10,0)-(10,5) and (10,5)-(10,10), only the
				// second passes, because the first's end gives p2_y 0.
				if (isLeft > 0 && p1_y <= 0 && p2_y > 0) {
					++wn;
				}
				// Downward crossing, the mirror of the upward test: end at or below p.y, start
				// strictly above. Example: for segment (10,10) to (10,0) and p (5,5), the cross
				// product is -50, so isLeft is -1, p2_y is -1 and p1_y is 1, and wn drops by 1.
				if (isLeft < 0 && p2_y <= 0 && p1_y > 0) {
					--wn;
				}
			}
			// A total of 0 means equal upward and downward crossings, so p is outside.
			return wn != 0;
		} catch (Exception e) {
			// Any exception thrown during the test makes the method report the point as inside.
			return true;
		}
	}

	/**
	 * Maps a value to -1, 0 or 1 with a dead band of 1e-8 either side of zero, e.g. 5e-9 gives 0
	 * and -2e-8 gives -1. After the 100000 scaling, that band is 1e-13 degrees.
	 */
	int sign(double value) {
		return value < -1e-8 ? -1 : value > 1e-8 ? 1 : 0;
	}

	/**
	 * Plain x,y pair used both as a scaled position and, inside crossProduct, as a difference
	 * vector.
	 */
	class Point2 {
		Point2(double x, double y) {
			this.x = x;
			this.y = y;
			// Never runs; keeps a reference to Hack.class.
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		double x;
		double y;
	}

	/**
	 * Directed edge from start to end. Its direction decides the sign of crossProduct, and so
	 * which crossing branch in containsPoint can apply.
	 */
	class Segment {
		Segment(Point2 s, Point2 e) {
			start = s;
			end = e;
			// Never runs; keeps a reference to Hack.class.
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * True when p is collinear with the edge and inside its bounding box widened by 1e-8 on
		 * each side. Example: for edge (0,0)-(10,0), p (5,0) passes, while p (15,0) is collinear
		 * but fails the x bound, so collinear points beyond the ends are not on the segment.
		 */
		boolean isOnSegment(Point2 p) {
			return sign(crossProduct(p)) == 0 && p.x < Math.max(start.x, end.x)
					+ 1e-8
					&& p.x > Math.min(start.x, end.x) - 1e-8
					&& p.y < Math.max(start.y, end.y) + 1e-8
					&& p.y > Math.min(start.y, end.y) - 1e-8;
		}

		/**
		 * Z component of (end - start) × (p - start). Example: with start (0,0) and end (10,0), p
		 * (5,3) gives 10*3 - 0*5 = 30, which is left, and p (5,-3) gives -30, which is right.
		 */
		double crossProduct(Point2 p) {
			Point2 v1 = new Point2(end.x - start.x, end.y - start.y);
			Point2 v2 = new Point2(p.x - start.x, p.y - start.y);
			return v1.x * v2.y - v1.y * v2.x;
		}

		/**
		 * Set once by the constructor and read by isOnSegment, crossProduct and the y tests in
		 * containsPoint.
		 */
		Point2 start;
		Point2 end;
	}

}
