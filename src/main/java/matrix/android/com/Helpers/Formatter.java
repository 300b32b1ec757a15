package matrix.android.com.Helpers;

import Jama.Matrix;

import android.util.Log;

import java.math.BigDecimal;

public class Formatter {
	
	/**
	 * Each row needs as many comma-separated items as the first row. Empty input splits into one
	 * row and counts as valid. A letter anywhere makes it invalid.
	 */
	public boolean isValid(String matrixStr)
	{
		boolean valid=false;
		String cleaned=clean(matrixStr);
		if(!cleaned.matches("(?s).*[a-zA-Z]+.*"))
		{
			String[] rowItems=cleaned.split("\n");
			int columNumber=0;
			boolean loopFirst=true;
			for(String row:rowItems)
			{
				String[] items=row.split(",");
				if(loopFirst)
				{
					columNumber=items.length;
					loopFirst=false;
				}
				if(columNumber==items.length)
				{
				}
				else
				{
					return valid;
				}
			}
			valid=true;
		}
		return valid;
	}
	
	
	/**
	 * Size comes from the first row. An item that does not parse stays 0.0. A row shorter than the
	 * first throws and is caught, so the result is null.
	 */
	public Matrix StringToMatrix(String matrixStr)
	{
		Matrix M=null;
		try
		{
		int []dimensions=new int[2];
			String[] rowItems=clean(matrixStr).split("\n");
		    String[] rowNumbers=rowItems[0].split(",");
		    dimensions[0]=rowItems.length;
		    dimensions[1]=rowNumbers.length;
		    double[][]matrixArray=new double[dimensions[0]][dimensions[1]];
		    for(int i=0;i<rowItems.length;i++)
		    {
			    String[]tmp=rowItems[i].split(",");
			    for(int j=0;j<rowNumbers.length;j++)
			    {
			    	try
			    	{
			    		matrixArray[i][j]=Double.valueOf(tmp[j]);
			    	}
			    	catch(NumberFormatException nfe)
			    	{
			    		Log.v("Exception catche:!",""+nfe);
			    	}
			    }
		    }
		    M=new Matrix(matrixArray);
		    return M;
		}
		catch(Exception e)
		{
    		Log.v("Exception catche:!",""+e);
		}
		return M;
	}
	private String clean(String matrixStr)
	{
	// Spaces next to line breaks are removed before the other spaces become commas, so "1 2 \n3 4"
	// gives "1,2\n3,4", and a run of spaces becomes one comma. Each replaceAll makes a single pass.
	return	matrixStr.replaceAll(",,", ",").replaceAll(",\n", "\n").replaceAll("\n,", "\n").replaceAll(" \n", "\n").replaceAll("\n ", "\n").replaceAll(" +", ",").replaceAll("\n\n", "\n");
	}
    public String MatrixToString(Matrix C)
	{
    	   String Result="";
			// getArray returns Jama's own array, so the rounding below also changes C.
			double[][] Cmatrix_array=C.getArray();
			for(int i=0;i<C.getRowDimension();i++) { 
			 for(int j=0; j<C.getColumnDimension(); j++) 
			 { 
				 int decimalPlace = 4;   
			        BigDecimal bd = new BigDecimal(Cmatrix_array[i][j]);
					// ROUND_HALF_UP rounds to the nearest: 0.12345 becomes 0.1235 and 0.12341 becomes
					// 0.1234, so a double just above 0.4 still shows 0.4.
					bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
					Cmatrix_array[i][j]=bd.doubleValue();
			     String Rtmp;
				// Whole values print without a fraction, so 2.0 becomes "2".
				if((Cmatrix_array[i][j]-(int)Cmatrix_array[i][j])==0)
					Rtmp=""+(int)Cmatrix_array[i][j];
				else
					Rtmp=""+(float)Cmatrix_array[i][j];
				if(j!=0)
					Result=Result+","+Rtmp;
				else
					Result=Result+Rtmp;
			     }
			 Result+="\n"; 
			 }
    	return Result;
	}
	public String arrayToString(double[] p,String seperator)
	{
	     String Result="";
	     double diff;
	     if(p.length>0)
	     {
				// Values within 0.00001 of an integer are snapped in p itself but still print as
				// doubles, so 2.999999 becomes "3.0". An empty array gives "".
				diff=p[0]-Math.round(p[0]);
				if(diff<0.00001&&diff>-0.00001)
					p[0]=Math.round(p[0]);
				Result=""+p[0];
	    	 for(int i=1;i<p.length;i++)
	    	 {
	 			diff=p[i]-Math.round(p[i]);
				if(diff<0.00001&&diff>-0.00001)
					p[i]=Math.round(p[i]);
				Result=Result+seperator+p[i];
	    	 }
	    	 
	     }
		return Result;
	}
}
