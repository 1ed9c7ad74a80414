/**
 * Holds an affine transform: nine coefficients m00–m22 plus a translation tx, ty, tz.
 * transformPoint gives x' = m00*x + m10*y + m20*z + tx, y' from m01, m11, m21 and ty, and z' from
 * m02, m12, m22 and tz, so the second digit names the output axis. The set* methods replace all
 * twelve fields, while rotate* and translate compose onto the current state. Angles are masked to
 * 0..16383 before indexing TrigTable.
 */
public class CameraTransform extends Camera
{
	public float m11;
	public float ty;
	public float m02;
	public float tz;
	public float tx;
	public float m01;
	public float m12;
	public float m22;
	/**
	 * Shared scratch array returned by both exporters, filled in column-major 4x4 order (0 = m00,
	 * 4 = m10, 12 = tx). Slots 3, 7, 11 and 15 are never written here, and each export overwrites
	 * the previous one.
	 */
	public static float matrixBuffer[] = {
		1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F
	};
	public float m21;
	public float m00;
	public float m20;
	public float m10;

	@Override
	public void transformPoint(int i, int j, int k, int ai[])
	{
		// Each result is truncated toward zero by the cast: with m00 = 0.5, x = 3 maps to 1.5 and
		// is stored as 1.
		ai[2] = (int)(m02 * (float)i + m12 * (float)j + m22 * (float)k + tz);
		ai[1] = (int)(ty + (m01 * (float)i + m11 * (float)j + m21 * (float)k));
		ai[0] = (int)(m10 * (float)j + (float)i * m00 + (float)k * m20 + tx);
	}

	/**
	 * Exports the full transform, translation included, and returns the shared matrixBuffer rather
	 * than a new array.
	 */
	public float[] toFloatArray(int i)
	{
		try {
			matrixBuffer[13] = ty;
			// Throws ArithmeticException when the divisor works out to zero
			int ignored = 89 % ((-7 - i) / 61);
			matrixBuffer[2] = m02;
			matrixBuffer[5] = m11;
			matrixBuffer[12] = tx;
			matrixBuffer[9] = m21;
			matrixBuffer[10] = m22;
			matrixBuffer[14] = tz;
			matrixBuffer[4] = m10;
			matrixBuffer[6] = m12;
			matrixBuffer[1] = m01;
			matrixBuffer[0] = m00;
			matrixBuffer[8] = m20;
			return matrixBuffer;
		}
		catch(RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	@Override
	public void rotateZ(int i)
	{
		float f = TrigTable.COSINE[0x3fff & i];
		float f1 = TrigTable.SINE[0x3fff & i];
		// Composes y' = c*y - s*z and z' = s*y + c*z over the y row (m01, m11, m21, ty) and the z
		// row. Old y values are saved because they are overwritten before the z lines use them,
		// and each y line reads its z value before that value changes.
		float f2 = m01;
		float f3 = m11;
		float f4 = m21;
		m01 = f2 * f + -(f1 * m02);
		float f5 = ty;
		m02 = f * m02 + f1 * f2;
		m11 = f * f3 - m12 * f1;
		m21 = f * f4 - f1 * m22;
		m12 = f3 * f1 + m12 * f;
		ty = f * f5 + -(tz * f1);
		m22 = f1 * f4 + m22 * f;
		tz = f1 * f5 + f * tz;
	}

	public void setInverse(byte byte0, Camera camera)
	{
		// The argument must be a different CameraTransform, because its fields are read while
		// these are written. Coefficients are transposed and the translation becomes -(transpose *
		// t), which is the inverse only when the coefficients form a pure rotation.
		CameraTransform cameratransform = (CameraTransform)camera;
		m10 = cameratransform.m01;
		m00 = cameratransform.m00;
		m20 = cameratransform.m02;
		m01 = cameratransform.m10;
		m02 = cameratransform.m20;
		m21 = cameratransform.m12;
		m11 = cameratransform.m11;
		m22 = cameratransform.m22;
		// Reads the m00, m10 and m20 just assigned above, so this order must hold; ty and tz
		// depend on their earlier lines in the same way.
		tx = -(cameratransform.tx * m00 + m10 * cameratransform.ty + cameratransform.tz * m20);
		m12 = cameratransform.m21;
		ty = -(cameratransform.tz * m21 + (cameratransform.ty * m11 + cameratransform.tx * m01));
		if(byte0 < 103)
			transformPoint(17, 48, -13, null);
		tz = -(m12 * cameratransform.ty + cameratransform.tx * m02 + m22 * cameratransform.tz);
	}

	@Override
	public void setIdentity()
	{
		m22 = 1.0F;
		m11 = 1.0F;
		m00 = 1.0F;
		tz = 0.0F;
		ty = 0.0F;
		tx = 0.0F;
		m21 = 0.0F;
		m20 = 0.0F;
		m12 = 0.0F;
		m10 = 0.0F;
		m02 = 0.0F;
		m01 = 0.0F;
	}

	/**
	 * Same layout as toFloatArray, but translation slots 12–14 are zeroed.
	 */
	public float[] toRotationArray(byte byte0)
	{
		try {
			matrixBuffer[10] = m22;
			matrixBuffer[5] = m11;
			matrixBuffer[13] = 0.0F;
			matrixBuffer[6] = m12;
			matrixBuffer[9] = m21;
			matrixBuffer[14] = 0.0F;
			matrixBuffer[4] = m10;
			if(byte0 != -81)
				m10 = -0.9629343F;
			matrixBuffer[8] = m20;
			matrixBuffer[0] = m00;
			matrixBuffer[12] = 0.0F;
			matrixBuffer[2] = m02;
			matrixBuffer[1] = m01;
			return matrixBuffer;
		}
		catch(RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	@Override
	public void setFromAngles(int i, int j, int k, int l, int i1, int j1)
	{
		float f = TrigTable.COSINE[l & 0x3fff];
		float f1 = TrigTable.SINE[l & 0x3fff];
		float f2 = TrigTable.COSINE[i1 & 0x3fff];
		float f3 = TrigTable.SINE[i1 & 0x3fff];
		float f4 = TrigTable.COSINE[0x3fff & j1];
		float f5 = TrigTable.SINE[0x3fff & j1];
		float f6 = f1 * f4;
		float f7 = f5 * f1;
		m11 = f4 * f;
		m01 = f5 * -f2 + f6 * f3;
		m20 = f2 * f7 + -f3 * f4;
		m21 = f3 * f5 + f6 * f2;
		m22 = f2 * f;
		m02 = f3 * f;
		m10 = f * f5;
		m12 = -f1;
		m00 = f4 * f2 + f3 * f7;
		// The translation is the negated coefficients applied to (i, j, k), so transformPoint maps
		// that position to (0, 0, 0), up to truncation.
		tx = -(m20 * (float)k) + (-(m10 * (float)j) + m00 * (float)-i);
		ty = -((float)j * m11) + (float)-i * m01 + -((float)k * m21);
		tz = (float)-i * m02 + -(m12 * (float)j) + -((float)k * m22);
	}

	@Override
	public void setRotationX(int i)
	{
		m22 = 1.0F;
		// Replaces the transform with a rotation that mixes only output x and y, and no
		// translation.
		m00 = m11 = TrigTable.COSINE[i & 0x3fff];
		m01 = TrigTable.SINE[i & 0x3fff];
		m10 = -m01;
		tz = 0.0F;
		m12 = 0.0F;
		m02 = 0.0F;
		ty = 0.0F;
		m21 = 0.0F;
		tx = 0.0F;
		m20 = 0.0F;
	}

	public CameraTransform copy()
	{
		try {
			CameraTransform cameratransform = new CameraTransform();
			cameratransform.m11 = m11;
			cameratransform.tz = tz;
			cameratransform.ty = ty;
			cameratransform.m00 = m00;
			cameratransform.m01 = m01;
			cameratransform.m02 = m02;
			cameratransform.m22 = m22;
			cameratransform.m10 = m10;
			cameratransform.tx = tx;
			cameratransform.m20 = m20;
			cameratransform.m21 = m21;
			cameratransform.m12 = m12;
			return cameratransform;
		}
		catch(RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	@Override
	public void inverseTransform(int ai[])
	{
		// Subtracts the translation, then applies the transposed coefficients, which undoes
		// transformPoint only for a pure rotation. All three differences are taken before ai is
		// overwritten.
		float f = (float)ai[0] - tx;
		float f1 = -ty + (float)ai[1];
		float f2 = (float)ai[2] - tz;
		ai[1] = (int)(m10 * f + f1 * m11 + f2 * m12);
		ai[0] = (int)(f2 * m02 + (m01 * f1 + m00 * f));
		ai[2] = (int)(m21 * f1 + m20 * f + m22 * f2);
	}

	@Override
	public void copyFrom(Camera camera)
	{
		CameraTransform cameratransform = (CameraTransform)camera;
		tz = cameratransform.tz;
		m02 = cameratransform.m02;
		m10 = cameratransform.m10;
		m00 = cameratransform.m00;
		m11 = cameratransform.m11;
		m12 = cameratransform.m12;
		ty = cameratransform.ty;
		m20 = cameratransform.m20;
		m22 = cameratransform.m22;
		tx = cameratransform.tx;
		m21 = cameratransform.m21;
		m01 = cameratransform.m01;
	}

	@Override
	public void rotateX(int i)
	{
		// Composes y' = c*y - s*z and z' = s*y + c*z; a holds each new y value until the z line
		// has used the old one.
		float cos = TrigTable.COSINE[0x3fff & i];
		float sin = TrigTable.SINE[0x3fff & i];
		float a = m01 * cos - m02 * sin;
		m02 = m01 * sin + m02 * cos;
		m01 = a;
		a = m11 * cos - m12 * sin;
		m12 = m11 * sin + m12 * cos;
		m11 = a;
		a = m21 * cos - m22 * sin;
		m22 = m21 * sin + m22 * cos;
		m21 = a;
		a = ty * cos - tz * sin;
		tz = ty * sin + tz * cos;
		ty = a;
	}

	@Override
	public void rotateY(int i)
	{
		// Composes x' = c*x + s*z and z' = c*z - s*x. Old x values are saved because they change
		// before the z lines use them.
		float f = TrigTable.COSINE[0x3fff & i];
		float f1 = TrigTable.SINE[0x3fff & i];
		float f2 = m00;
		float f3 = m10;
		float f4 = m20;
		float f5 = tx;
		m00 = f2 * f + f1 * m02;
		m02 = f * m02 + -(f1 * f2);
		m10 = f3 * f + f1 * m12;
		m20 = f4 * f + f1 * m22;
		m12 = f * m12 + -(f3 * f1);
		m22 = f * m22 + -(f1 * f4);
		tx = f5 * f + f1 * tz;
		tz = f * tz + -(f1 * f5);
	}

	@Override
	public void setRotationY(int i)
	{
		m11 = 1.0F;
		// Rotation that mixes only output x and z, with the translation cleared.
		m00 = m22 = TrigTable.COSINE[0x3fff & i];
		m20 = TrigTable.SINE[0x3fff & i];
		tz = 0.0F;
		m12 = 0.0F;
		ty = 0.0F;
		m21 = 0.0F;
		m01 = 0.0F;
		tx = 0.0F;
		m10 = 0.0F;
		// Set last because it negates m20, which is assigned above.
		m02 = -m20;
	}

	@Override
	public void translate(int i, int j, int k)
	{
		// Shifts the output after the coefficients are applied: translate(5, 0, 0) adds 5 to every
		// transformed x.
		ty += j;
		tx += i;
		tz += k;
	}

	@Override
	public void setRotationZ(int i)
	{
		m00 = 1.0F;
		// Rotation that mixes only output y and z, with the translation cleared.
		m11 = m22 = TrigTable.COSINE[i & 0x3fff];
		m12 = TrigTable.SINE[i & 0x3fff];
		m21 = -m12;
		tz = 0.0F;
		m02 = 0.0F;
		ty = 0.0F;
		m01 = 0.0F;
		tx = 0.0F;
		m20 = 0.0F;
		m10 = 0.0F;
	}

	public CameraTransform()
	{
		setIdentity();
	}

	@Override
	public void setTranslation(int i, int j, int k)
	{
		// Unlike translate, this also resets the coefficients to identity.
		m21 = 0.0F;
		m20 = 0.0F;
		m12 = 0.0F;
		m10 = 0.0F;
		m02 = 0.0F;
		m01 = 0.0F;
		tz = k;
		tx = i;
		m22 = 1.0F;
		m11 = 1.0F;
		m00 = 1.0F;
		ty = j;
	}
}
