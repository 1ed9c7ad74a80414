/**
 * The software toolkit's transform: a 3x3 rotation in 15-bit fixed point (32768 is 1.0, the
 * scale of TrigTables) followed by a translation. mIJ is the weight of input axis I in output
 * axis J, so view x = tx + (m00 * x + m10 * y + m20 * z >> 15). Angles run 0 to 16383 a turn.
 */
public class CameraMatrix extends Camera {
	public int m00 = 32768;
	public int m10;
	public int m20;
	public int m01;
	public int m11 = 32768;
	public int m21;
	public int m02;
	public int m12;
	public int m22 = 32768;
	public int tx;
	public int ty;
	public int tz;

	@Override
	public void setIdentity() {
		m00 = m11 = m22 = 32768;
		m10 = m20 = m01 = m21 = m02 = m12 = 0;
		tx = ty = tz = 0;
	}

	@Override
	public void setTranslation(int x, int y, int z) {
		setIdentity();
		tx = x;
		ty = y;
		tz = z;
	}

	@Override
	public void translate(int x, int y, int z) {
		tx += x;
		ty += y;
		tz += z;
	}

	// Rotation about the x axis, replacing the whole matrix.
	@Override
	public void setRotationX(int angle) {
		setIdentity();
		int sin = TrigTables.sine[angle & 0x3fff];
		int cos = TrigTables.cosine[angle & 0x3fff];
		m11 = cos;
		m21 = -sin;
		m12 = sin;
		m22 = cos;
	}

	@Override
	public void setRotationY(int angle) {
		setIdentity();
		int sin = TrigTables.sine[angle & 0x3fff];
		int cos = TrigTables.cosine[angle & 0x3fff];
		m00 = cos;
		m20 = sin;
		m02 = -sin;
		m22 = cos;
	}

	@Override
	public void setRotationZ(int angle) {
		setIdentity();
		int sin = TrigTables.sine[angle & 0x3fff];
		int cos = TrigTables.cosine[angle & 0x3fff];
		m00 = cos;
		m10 = -sin;
		m01 = sin;
		m11 = cos;
	}

	// Turns the current transform (rotation and translation) further about the x axis.
	@Override
	public void rotateX(int angle) {
		int sin = TrigTables.sine[angle & 0x3fff];
		int cos = TrigTables.cosine[angle & 0x3fff];
		int a;
		int b;
		a = m01 * cos - m02 * sin >> 15;
		b = m01 * sin + m02 * cos >> 15;
		m01 = a;
		m02 = b;
		a = m11 * cos - m12 * sin >> 15;
		b = m11 * sin + m12 * cos >> 15;
		m11 = a;
		m12 = b;
		a = m21 * cos - m22 * sin >> 15;
		b = m21 * sin + m22 * cos >> 15;
		m21 = a;
		m22 = b;
		a = ty * cos - tz * sin >> 15;
		b = ty * sin + tz * cos >> 15;
		ty = a;
		tz = b;
	}

	// Turns the current transform (rotation and translation) further about the y axis.
	@Override
	public void rotateY(int angle) {
		int sin = TrigTables.sine[angle & 0x3fff];
		int cos = TrigTables.cosine[angle & 0x3fff];
		int a;
		int b;
		a = m00 * cos + m02 * sin >> 15;
		b = m02 * cos - m00 * sin >> 15;
		m00 = a;
		m02 = b;
		a = m10 * cos + m12 * sin >> 15;
		b = m12 * cos - m10 * sin >> 15;
		m10 = a;
		m12 = b;
		a = m20 * cos + m22 * sin >> 15;
		b = m22 * cos - m20 * sin >> 15;
		m20 = a;
		m22 = b;
		a = tx * cos + tz * sin >> 15;
		b = tz * cos - tx * sin >> 15;
		tx = a;
		tz = b;
	}

	@Override
	public void rotateZ(int angle) {
		int sin = TrigTables.sine[angle & 0x3fff];
		int cos = TrigTables.cosine[angle & 0x3fff];
		int a;
		int b;
		a = m00 * cos - m01 * sin >> 15;
		b = m00 * sin + m01 * cos >> 15;
		m00 = a;
		m01 = b;
		a = m10 * cos - m11 * sin >> 15;
		b = m10 * sin + m11 * cos >> 15;
		m10 = a;
		m11 = b;
		a = m20 * cos - m21 * sin >> 15;
		b = m20 * sin + m21 * cos >> 15;
		m20 = a;
		m21 = b;
		a = tx * cos - ty * sin >> 15;
		b = tx * sin + ty * cos >> 15;
		tx = a;
		ty = b;
	}

	// The view from the eye at x, y, z turned by pitch, yaw and roll, as the GL toolkit's camera
	// (CameraTransform.setFromAngles) makes it: the translation sends the eye to the origin.
	@Override
	public void setFromAngles(int x, int y, int z, int pitch, int yaw, int roll) {
		int cp = TrigTables.cosine[pitch & 0x3fff];
		int sp = TrigTables.sine[pitch & 0x3fff];
		int cy = TrigTables.cosine[yaw & 0x3fff];
		int sy = TrigTables.sine[yaw & 0x3fff];
		int cr = TrigTables.cosine[roll & 0x3fff];
		int sr = TrigTables.sine[roll & 0x3fff];
		int spcr = sp * cr >> 15;
		int spsr = sp * sr >> 15;
		m11 = cr * cp >> 15;
		m01 = (-sr * cy >> 15) + (spcr * sy >> 15);
		m20 = (cy * spsr >> 15) - (sy * cr >> 15);
		m21 = (sy * sr >> 15) + (spcr * cy >> 15);
		m22 = cy * cp >> 15;
		m02 = sy * cp >> 15;
		m10 = cp * sr >> 15;
		m12 = -sp;
		m00 = (cr * cy >> 15) + (sy * spsr >> 15);
		tx = -(m00 * x + m10 * y + m20 * z >> 15);
		ty = -(m01 * x + m11 * y + m21 * z >> 15);
		tz = -(m02 * x + m12 * y + m22 * z >> 15);
	}

	// this = other * this, rotation part only
	public void multiply(CameraMatrix other) {
		int n11 = other.m00 * m00 + other.m10 * m01 + other.m20 * m02 >> 15;
		int n12 = other.m00 * m10 + other.m10 * m11 + other.m20 * m12 >> 15;
		int n13 = other.m00 * m20 + other.m10 * m21 + other.m20 * m22 >> 15;
		int n21 = other.m01 * m00 + other.m11 * m01 + other.m21 * m02 >> 15;
		int n22 = other.m01 * m10 + other.m11 * m11 + other.m21 * m12 >> 15;
		int n23 = other.m01 * m20 + other.m11 * m21 + other.m21 * m22 >> 15;
		int n31 = other.m02 * m00 + other.m12 * m01 + other.m22 * m02 >> 15;
		int n32 = other.m02 * m10 + other.m12 * m11 + other.m22 * m12 >> 15;
		int n33 = other.m02 * m20 + other.m12 * m21 + other.m22 * m22 >> 15;
		m00 = n11;
		m10 = n12;
		m20 = n13;
		m01 = n21;
		m11 = n22;
		m21 = n23;
		m02 = n31;
		m12 = n32;
		m22 = n33;
	}

	@Override
	public void transformPoint(int x, int y, int z, int[] out) {
		out[0] = (m00 * x + m10 * y + m20 * z >> 15) + tx;
		out[1] = (m01 * x + m11 * y + m21 * z >> 15) + ty;
		out[2] = (m02 * x + m12 * y + m22 * z >> 15) + tz;
	}

	// Undoes the translation, then applies the transposed rotation, which inverts a pure rotation.
	@Override
	public void inverseTransform(int[] point) {
		int x = point[0] - tx;
		int y = point[1] - ty;
		int z = point[2] - tz;
		point[0] = m00 * x + m01 * y + m02 * z >> 15;
		point[1] = m10 * x + m11 * y + m12 * z >> 15;
		point[2] = m20 * x + m21 * y + m22 * z >> 15;
	}

	@Override
	public void copyFrom(Camera other) {
		CameraMatrix source = (CameraMatrix) other;
		m00 = source.m00;
		m10 = source.m10;
		m20 = source.m20;
		m01 = source.m01;
		m11 = source.m11;
		m21 = source.m21;
		m02 = source.m02;
		m12 = source.m12;
		m22 = source.m22;
		tx = source.tx;
		ty = source.ty;
		tz = source.tz;
	}
}
